/*
 * Shows one category's betting tips for one day as a list read from the Firebase Realtime
 * Database, framed by banner, native and interstitial ads. onCreate reads the PostID, categoryName
 * and tipsDate extras, sets up the reversed list and its header, and starts a background
 * store-version check. onStart requests the ads, shows a progress dialog and attaches a
 * FirebaseRecyclerAdapter over the tips stored under PostID, which onStop cleans up. The database
 * connection goes online in onResume and offline in onPause. Banner loads are limited by a
 * SharedPreferences count of ad opens that expires twelve hours after the last open.
 */
package com.pelnoto.bettingtip;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnoto.bettingtip.models.Tips;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class TipsList extends AppCompatActivity {

    String post_key = null;
    String categoryName =null;
    String tipsDate =null;
    private static final int GALLERY_REQUEST_CODE = 2;
    private ProgressDialog mLoadingProgress;
    private DatabaseReference mDatabase;
    /**
     * Points at the Afro-Betting-Tips subtree; onStart builds its query from the "Tips List" child
     * of this reference.
     */
    private DatabaseReference databaseRef;

    private Uri uri = null;
    private TextView tips_category_and_date;
    private TextView number_of_active_books;
    private ImageView notice_image ;

    LinearLayout native_ad_layout;
    LinearLayout banner_ad_layout;
    String sCurrentVersion;
    ImageView back_btn;

    /* variables for counting active books */
    private int countNumberOfActiveBooks = 0;
    private RecyclerView recyclerView;

    TextView playRuleTxt;

    private static final DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
    private static final DateFormat sdf2 = new SimpleDateFormat("yyyy");

    /**
     * Built anew in every onStart and cleaned up in every onStop, so its database listener exists
     * only between those two calls.
     */
    FirebaseRecyclerAdapter<Tips, TipsViewHolder> firebaseRecyclerAdapter;

    /**
     * Holds the latest loaded interstitial; it is reset to null when the ad is dismissed, fails to
     * show or fails to load.
     */
    private InterstitialAd interstitial;

    private FirebaseDatabase database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips_list);

        native_ad_layout = findViewById(R.id.native_ad_layout);
        banner_ad_layout = findViewById(R.id.banner_ad_layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");

        mLoadingProgress = new ProgressDialog(this);

        Date todatDate = new Date();

        recyclerView=findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);

        // The launching intent must carry these extras: getExtras() gives null for an intent
        // without extras, and categoryName is dereferenced below, so a missing one ends onCreate
        // with an exception.
        post_key = getIntent().getExtras().getString("PostID");
        categoryName = getIntent().getExtras().getString("categoryName");
        tipsDate = getIntent().getExtras().getString("tipsDate");

        // keepSynced(true) keeps a local copy of this subtree current, so the list can also fill
        // from the cache while the connection is offline.
        databaseRef = FirebaseDatabase.getInstance().getReference().child("Afro-Betting-Tips");
        databaseRef.keepSynced(true);

        // This manager replaces the one set above; reverse layout draws the adapter's last item at
        // the top, so the last child in the database order appears first.
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setReverseLayout(true);
        linearLayoutManager2.setStackFromEnd(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager2);
        recyclerView.scrollToPosition(0);

        playRuleTxt = findViewById(R.id.playRuleTxt);

        // The match is exact and case-sensitive, so only these two category names reveal the
        // play-rule text; "correct scores" would leave it hidden.
        if(categoryName.equals("Correct Scores") || categoryName.equals("HT/FT VIP")){
            playRuleTxt.setVisibility(View.VISIBLE);
        }


     tips_category_and_date = findViewById(R.id.tips_category_and_date);
     tips_category_and_date.setText(categoryName +" ("+tipsDate + ")");

        // Runs on a background thread; its result arrives in onPostExecute on the main thread
        // after onCreate has returned.
        new GetLatestVersion().execute();
    }

    @Override
    public void onStart() {

        super.onStart();

        // All three ad requests run on every start, including each return to this screen from
        // another activity.
        bannerClickController();
        showNativeAds();
        showInterstitialAds();

        mLoadingProgress.setMessage("Loading, Please wait...");
        mLoadingProgress.setCanceledOnTouchOutside(false);
        // The dialog is shown before the adapter is attached, so it covers the list until the
        // first adapter callback dismisses it.
        mLoadingProgress.show();

        // Returning true on Back key-up consumes the key, so the dialog can't be cancelled with
        // Back; it goes once the list's data has loaded or failed to load.
        mLoadingProgress.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                return false;
            }
        });


          // Each child under Tips List/<PostID> is read into a Tips object and bound into a
          // tips_list_card_items row by a TipsViewHolder that the adapter creates from the class
          // passed here.
          firebaseRecyclerAdapter = new FirebaseRecyclerAdapter <Tips,TipsViewHolder>(Tips.class,R.layout.tips_list_card_items,TipsViewHolder.class,databaseRef.child("Tips List").child(post_key)) {
            @Override
            protected void populateViewHolder(TipsViewHolder tipsViewHolder, Tips tips, int position) {
                final String post_key = getRef(position).getKey();

                // Nine Tips fields are copied, one setter each, into the row's text views.
                tipsViewHolder.setCountry(tips.getCountry());
                tipsViewHolder.setTime(tips.getTime());
                tipsViewHolder.setTeamOne(tips.getTeamOne());
                tipsViewHolder.setTeamOneScore(tips.getTeamOneScore());
                tipsViewHolder.setFinalTick(tips.getFinalTick());
                tipsViewHolder.setTeamTwo(tips.getTeamTwo());
                tipsViewHolder.setTeamTwoScore(tips.getTeamTwoScore());
                tipsViewHolder.setTips(tips.getTips());
                tipsViewHolder.setOdds(tips.getOdds());


                // The progress dialog is dismissed once a row is bound, or below when there is none.
                mLoadingProgress.dismiss();

            }

            @Override
            protected void onDataChanged() {
                // This runs after each load, including one that returns no children, so the dialog
                // also closes when the day has no tips.
                mLoadingProgress.dismiss();
            }

            @Override
            protected void onCancelled(DatabaseError error) {
                // A read the database refuses or aborts calls this instead of onDataChanged;
                // without the dismiss the dialog would stay up, since Back is blocked.
                mLoadingProgress.dismiss();
            }
        };

                recyclerView.scrollToPosition(0);
                // Setting the adapter starts the query; the adapter that onStop cleaned up is
                // replaced here.
                recyclerView.setAdapter(firebaseRecyclerAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with goOffline in onPause: the connection is dropped whenever the screen is
        // paused and reopened here, and the adapter listener attached in onStart then receives
        // server updates.
        if (FirebaseDatabase.getInstance() != null) {
            FirebaseDatabase.getInstance().goOnline();
        }
    }

    @Override
    public void onPause() {

        super.onPause();
        if (FirebaseDatabase.getInstance() != null) {
            FirebaseDatabase.getInstance().goOffline();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStop always follows an onStart, so the adapter exists here; cleanup detaches its
        // listener until onStart builds a new adapter.
        firebaseRecyclerAdapter.cleanup();
    }

    /**
     * The adapter creates these holders from the class, so the class stays public and static with
     * a public constructor taking one View.
     */
    public static class TipsViewHolder extends RecyclerView.ViewHolder {

        View mView;

        public TipsViewHolder(View itemView) {
            super(itemView);

            mView = itemView;

        }

        /**
         * Each setter looks up its text view by id on every bind rather than caching it in the
         * holder.
         */
        public void setCountry(String country) {
            TextView countryTxt = mView.findViewById(R.id.country_textview);
            countryTxt.setText(country);

        }

        public void setTime(String time) {
            TextView timeTxt = mView.findViewById(R.id.time_textview);
            timeTxt.setText(time);

        }

        public void setTeamOne(String teamOne) {
            TextView teamOneTxt = mView.findViewById(R.id.team_one);
            teamOneTxt.setText(teamOne);

        }

        public void setTeamOneScore(String teamOneScore) {
            TextView teamOneScoreTxt = mView.findViewById(R.id.team_one_score);
            teamOneScoreTxt.setText(teamOneScore);

        }

        public void setFinalTick(String finalTick) {
            TextView finalTickTxt = mView.findViewById(R.id.tick);
            finalTickTxt.setText(finalTick);

        }

        public void setTeamTwo(String teamTwo) {
            TextView teamTwoTxt = mView.findViewById(R.id.team_two);
            teamTwoTxt.setText(teamTwo);

        }

        public void setTeamTwoScore(String teamTwoScore) {
            TextView teamTwoScoreTxt = mView.findViewById(R.id.team_two_score);
            teamTwoScoreTxt.setText(teamTwoScore);

        }

        public void setTips(String tips) {
            TextView tipsTxt = mView.findViewById(R.id.tips);
            tipsTxt.setText(tips);

        }

        public void setOdds(String odds) {
            TextView oddsTxt = mView.findViewById(R.id.odds);
            oddsTxt.setText(odds);

        }

    }

    /* for adds---------------------------------------------------------------------------------- */
    int counter = 0;

    /**
     * Shows the banner while the stored open count is at most 2, then clears the whole "Counter"
     * file once its expiry has passed. Example: after a third open, count is 3 and the banner is
     * skipped; once the twelve hours pass, this call still skips it but clears the file, so the
     * next start reads 0 and shows it again.
     */
    public void bannerClickController() {
        SharedPreferences settings = getSharedPreferences("Counter", MODE_PRIVATE);
        counter = settings.getInt("count", 0);

        if (counter <= 2) {
            showBannerAds();
        }

        SharedPreferences.Editor editor = settings.edit();
        // The -1 default makes a missing expiry count as passed, so a file with no recorded open
        // is cleared (a no-op when it is empty).
        long expiredDate = settings.getLong("ExpiredDate", -1);
        if (expiredDate <= System.currentTimeMillis()) {
            editor.clear();
            editor.apply();
        }
    }

    /**
     * The ad is loaded into the adView from the layout; banner_ad_layout is made visible before
     * the load completes.
     */
    public void showBannerAds() {
        banner_ad_layout.setVisibility(View.VISIBLE);
        AdView mAdView1 = new AdView(this);
        mAdView1.setAdSize(AdSize.BANNER);
        mAdView1.setAdUnitId(getString(R.string.tips_list_banner));


        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // counter holds the count that bannerClickController read, plus the opens since.
        if (counter <= 2) {
            mAdView.loadAd(adRequest);
        }


        // The listener counts opens (clicks that open the ad), not loads, and persists the count
        // at once so later starts see it.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                counter++;
                SharedPreferences settings = getSharedPreferences("Counter", MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putInt("count", counter);
                // 720 minutes is twelve hours, measured from the latest open; each open moves the
                // expiry forward again.
                editor.putLong("ExpiredDate", System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(720));
                editor.apply();
            }
        });
    }

    public void showNativeAds() {
        native_ad_layout.setVisibility(View.VISIBLE);
        // Initialization runs on each call; the native ad request below follows it directly.
        MobileAds.initialize(this);

        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.tips_list_native));
        // When an ad arrives it is drawn into the my_template view with default template styles.
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // Show the ad.
                NativeTemplateStyle styles = new
                        NativeTemplateStyle.Builder().build();

                TemplateView template = findViewById(R.id.my_template);
                template.setStyles(styles);
                template.setNativeAd(nativeAd);
            }
        });
        // Requests the custom mute option and puts the AdChoices icon in the top-right corner of
        // the ad.
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setRequestCustomMuteThisAd(true)
                .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                .build();

        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /* Interstitial Ads */
    public void showInterstitialAds() {
        AdRequest adRequest = new AdRequest.Builder().build();

        // Loading is asynchronous; the callback decides what happens once an ad is ready or the
        // request fails.
        InterstitialAd.load(this, getString(R.string.tips_list_interstitial), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

                        interstitial = interstitialAd;
                        Log.i("TAG", "onAdLoaded");

                        if (interstitialAd != null) {
                            // The ad is shown as soon as it loads, so each start that loads one
                            // ends up displaying an interstitial over the list.
                            interstitialAd.show(TipsList.this);
                        }
                        // The callback only logs and resets the interstitial field; nothing
                        // reloads another ad afterwards.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                interstitial = null;
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                interstitial = null;
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i("ContentValues", loadAdError.getMessage());
                        interstitial = null;

                        String error =
                                String.format(
                                        "domain: %s, code: %d, message: %s",
                                        loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());

                    }
                });
    }

    /**
     * Fetches the app's Play Store page in the background and, if the listed version is higher
     * than the one set in onPostExecute, repeats the ad requests.
     */
    private class GetLatestVersion extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            String newVersion = null;

            try {

                // Fetches the store page for this package with a 30-second timeout, sending a
                // desktop browser user agent and a referrer header.
                Document document = Jsoup.connect("https://play.google.com/store/apps/details?id="+getPackageName()+"&hl=it")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com").get();

                if (document != null) {

                    Elements element = document.select(".hAyfc .htlgb");

                    // Takes the own text of the eighth matched element; with fewer than eight
                    // matches get(7) throws, the catch swallows it, and the result stays null.
                    newVersion = element.get(7).ownText();

                }
            } catch (Exception e) {

            }
            // Null means any failure: network error, timeout, parse error or a missing element.
            return newVersion;

        }

        @Override
        protected void onPostExecute(String newVersion) {

            super.onPostExecute(newVersion);

            // The running version is compared as the fixed string "17.0".
            sCurrentVersion = "17.0";

            Log.d("update", "Current version " + sCurrentVersion + "playstore version " + newVersion);

            // Both strings are parsed as floats: a store value of "17.1" gives 17.0 < 17.1 and
            // repeats the ads, while "17.0" or null skips them.
            if (newVersion != null && !newVersion.isEmpty() && Float.parseFloat(sCurrentVersion.trim()) < Float.parseFloat(newVersion.trim())) {

                bannerClickController();
                showNativeAds();
                showInterstitialAds();


            }
        }
    }
}
