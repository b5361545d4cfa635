/*
 * Checks TipsList under Robolectric with the stub database and ad classes. Each test writes a JSON
 * file or keeps the current one, starts the screen through Launch.start with PostID A and a fixed
 * date, and then asserts on the views, the Counter preferences and the log lines under the tags
 * FirebaseDatabase, TAG and update. Expected rows come from tip and row, which build data and text
 * from the same FIELDS.
 */
package com.pelnoto.bettingtip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TipsListTest {

    /**
     * Key order matches the row text order, so tip and row build data and the text expected back
     * for it.
     */
    private static final String[] FIELDS = {"country", "time", "teamOne", "teamOneScore", "finalTick", "teamTwo", "teamTwoScore", "tips", "odds"};

    /**
     * Single quotes are swapped for double quotes before writing, so no test value may contain an
     * apostrophe. The file path goes into the property that the database stub reads afresh on each
     * access.
     */
    private static void database(String json) throws Exception {
        File file = File.createTempFile("database", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.database", file.getPath());
    }

    /**
     * tip("Peru") gives {'country':'Peru country','time':'Peru time', … ,'odds':'Peru odds'}.
     */
    private static String tip(String country) {
        return Arrays.stream(FIELDS).map(field -> "'" + field + "':'" + country + " " + field + "'").collect(Collectors.joining(",", "{", "}"));
    }

    /**
     * row("Peru") gives the line Launch.rows should return for tip("Peru").
     */
    private static String row(String country) {
        return Arrays.stream(FIELDS).map(field -> country + " " + field).collect(Collectors.joining(" | "));
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private static SharedPreferences counter(TipsList activity) {
        return activity.getSharedPreferences("Counter", Context.MODE_PRIVATE);
    }

    private static String text(TipsList activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static ActivityController<TipsList> start(String categoryName) {
        // PostID A picks the 'A' children under Tips List in the test data.
        return Launch.start("A", categoryName, "12/12/2026");
    }

    @Test
    public void listsOnePostIdsTipsLastChildFirstAndStopsLoadingOnceLoaded() throws Exception {
        // The tips sit at Afro-Betting-Tips/Tips List/<PostID>/<child key>; the tip under B must
        // not appear.
        database("{'Afro-Betting-Tips':{'Tips List':{'A':{'-t1':" + tip("Spain") + ",'-t2':" + tip("Italy") + ",'-t3':" + tip("Ghana")
                + "},'B':{'-t1':" + tip("Peru") + "}}}}");
        TipsList activity = start("Over 2.5").get();
        assertEquals("Over 2.5 (12/12/2026)", text(activity, R.id.tips_category_and_date));
        assertEquals("", activity.getSupportActionBar().getTitle());
        // The children -t1, -t2 and -t3 hold Spain, Italy and Ghana, and Ghana comes first, so the
        // last child is shown on top.
        assertEquals(Arrays.asList(row("Ghana"), row("Italy"), row("Spain")), Launch.rows(activity));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(dialog.isShowing());
        // Showing the dialog again and pressing back leaves it showing, so back does not cancel
        // it.
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());

        // PostID C has no children: no rows are shown, and the loading dialog is still dismissed.
        assertEquals(Collections.emptyList(), Launch.rows(Launch.start("C", "Over 2.5", "12/12/2026").get()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // "{" is not valid JSON, so the read fails; the dialog must still end up hidden.
        database("{");
        start("Over 2.5");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void playRuleShowsOnlyForCorrectScoresAndHtFtVip() {
        for (String category : new String[] {"Correct Scores", "HT/FT VIP", "Over 2.5"}) {
            View playRule = start(category).get().findViewById(R.id.playRuleTxt);
            // The category is the assert message, so a failure names it.
            assertEquals(category, !category.equals("Over 2.5"), playRule.isShown());
        }
    }

    @Test
    public void databaseIsOnlineOnlyWhileTheScreenIsInFront() {
        ActivityController<TipsList> screen = start("Over 2.5");
        // The stub logs keepSynced with its path, so "/Afro-Betting-Tips" is the node kept in
        // sync.
        assertEquals(Arrays.asList("keepSynced true /Afro-Betting-Tips", "online"), logs("FirebaseDatabase"));
        screen.pause();
        // Log lines add up, so "offline" is the third entry and the next "online" is the fourth.
        assertEquals("offline", logs("FirebaseDatabase").get(2));
        screen.resume();
        assertEquals("online", logs("FirebaseDatabase").get(3));
    }

    @Test
    public void eachBannerOpenIsCountedForTwelveHours() {
        TipsList activity = start("Over 2.5").get();
        assertTrue(activity.findViewById(R.id.banner_ad_layout).isShown());
        assertEquals("Ad", text(activity, R.id.adView));

        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.adView).performClick();
        }
        assertEquals(3, counter(activity).getInt("count", 0));
        // 720 minutes is twelve hours; the 5000 ms delta allows for the time between the clicks
        // and this line.
        long twelveHoursOn = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(720);
        assertEquals(twelveHoursOn, counter(activity).getLong("ExpiredDate", 0), 5000);
    }

    @Test
    public void bannerClickControllerShowsTheBannerUpToTwoOpensAndClearsThemOnExpiry() {
        TipsList activity = start("Over 2.5").get();
        View banner = activity.findViewById(R.id.banner_ad_layout);
        long now = System.currentTimeMillis();

        banner.setVisibility(View.GONE);
        // A count of 3 with an expiry a minute ahead keeps the banner gone and leaves both keys.
        counter(activity).edit().putInt("count", 3).putLong("ExpiredDate", now + 60000).commit();
        activity.bannerClickController();
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(2, counter(activity).getAll().size());

        // An expiry 1 ms in the past makes the controller empty the Counter file and show the
        // banner.
        counter(activity).edit().putInt("count", 2).putLong("ExpiredDate", now - 1).commit();
        activity.bannerClickController();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(counter(activity).getAll().isEmpty());
    }

    @Test
    public void nativeAdShowsInItsTemplate() {
        TipsList activity = start("Over 2.5").get();
        assertTrue(activity.findViewById(R.id.native_ad_layout).isShown());
        // The template stub shows "Ad" once it is given a native ad.
        assertEquals("Ad", text(activity, R.id.my_template));
    }

    @Test
    public void interstitialIsShownOnceItLoads() {
        start("Over 2.5");
        // The interstitial stub posts its shown callback, which runs when setup idles the main
        // looper.
        assertEquals(Arrays.asList("onAdLoaded", "The ad was shown."), logs("TAG"));
    }

    @Test
    public void newerStoreVersionRunsTheBannerControllerAndReloadsTheAds() throws Exception {
        // The screen starts the version check; the store page can't be had here, so no version comes back.
        TipsList activity = start("Over 2.5").get();
        // Polls at most 3000 times every 10 ms, about 30 s, idling the main looper so the version
        // task's result reaches the log.
        for (int i = 0; i < 3000 && logs("update").isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The message joins both parts with no space between them; the store version is null
        // because the page can't be fetched here.
        assertEquals(Collections.singletonList("Current version 17.0playstore version null"), logs("update"));
        // An expiry of 1 is long past, so any run of the controller would clear this Counter.
        counter(activity).edit().putInt("count", 3).putLong("ExpiredDate", 1).commit();

        // GetLatestVersion is an inner class whose constructor takes the enclosing TipsList;
        // setAccessible opens its non-public members.
        Class<?> task = Class.forName(TipsList.class.getName() + "$GetLatestVersion");
        Constructor<?> create = task.getDeclaredConstructor(TipsList.class);
        create.setAccessible(true);
        Method onPostExecute = task.getDeclaredMethod("onPostExecute", String.class);
        onPostExecute.setAccessible(true);
        // A store version equal to the current one leaves the Counter alone and loads no more ads.
        onPostExecute.invoke(create.newInstance(activity), "17.0");
        assertEquals(3, counter(activity).getInt("count", 0));
        assertEquals(Arrays.asList("onAdLoaded", "The ad was shown."), logs("TAG"));

        // A newer store version clears the Counter and loads the interstitial again; idling runs
        // its posted shown callback.
        onPostExecute.invoke(create.newInstance(activity), "17.1");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(counter(activity).getAll().isEmpty());
        assertEquals(Arrays.asList("onAdLoaded", "The ad was shown.", "onAdLoaded", "The ad was shown."), logs("TAG"));
    }
}
