/*
 * Starts TipsList under Robolectric and reads back what it shows: start builds the launching
 * Intent and runs the activity up to resumed, rows turns the visible list into one text line per
 * row, and launch prints the header, the play rule, the loading dialog and the rows. TipsListTest
 * calls start and rows, so their signatures and the " | " row format are part of its expected
 * values.
 */
package com.pelnoto.bettingtip;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts TipsList with the extras PostID, categoryName and tipsDate from system properties, as the
 * screen before it would, and prints what it shows (README).
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    /**
     * An argument that is null, such as a system property that was not set, is put as a null extra
     * rather than left out.
     */
    static ActivityController<TipsList> start(String postId, String categoryName, String tipsDate) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TipsList.class)
                .putExtra("PostID", postId).putExtra("categoryName", categoryName).putExtra("tipsDate", tipsDate);
        // setup() takes the activity through create, start, postCreate and resume and makes it
        // visible, so the list and dialog exist when this returns.
        return Robolectric.buildActivity(TipsList.class, intent).setup();
    }

    /** The nine texts of each row shown, from top to bottom. */
    static List<String> rows(TipsList activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        List<View> views = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            views.add(list.getChildAt(i));
        }
        // Child order in a RecyclerView need not match screen order, so rows are sorted by their
        // top edge; only attached children are read.
        views.sort(Comparator.comparingInt(View::getTop));
        List<String> rows = new ArrayList<>();
        for (View view : views) {
            List<String> texts = new ArrayList<>();
            // These ids follow the Tips field order from country to odds, so a row reads in the
            // same order as TipsListTest.FIELDS.
            for (int id : new int[] {R.id.country_textview, R.id.time_textview, R.id.team_one, R.id.team_one_score,
                    R.id.tick, R.id.team_two, R.id.team_two_score, R.id.tips, R.id.odds}) {
                texts.add(((TextView) view.findViewById(id)).getText().toString());
            }
            // A tip whose fields are "Peru country" … "Peru odds" gives "Peru country | Peru time
            // | … | Peru odds".
            rows.add(String.join(" | ", texts));
        }
        return rows;
    }

    @Test
    public void launch() {
        // Sends android.util.Log output to standard out, so the activity's log lines print along
        // with these.
        ShadowLog.stream = System.out;
        TipsList activity = start(System.getProperty("PostID"), System.getProperty("categoryName"), System.getProperty("tipsDate")).get();
        System.out.println("Header: " + ((TextView) activity.findViewById(R.id.tips_category_and_date)).getText());
        System.out.println("Play rule shown: " + activity.findViewById(R.id.playRuleTxt).isShown());
        // Expects the activity to have created a dialog, since getLatestDialog returns the last
        // one made.
        System.out.println("Loading dialog shown: " + ShadowDialog.getLatestDialog().isShowing());
        rows(activity).forEach(System.out::println);
    }
}
