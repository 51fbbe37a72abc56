/*
 * Checks the match screens against the stub's data. The live and upcoming lists are ListViews
 * under listViewRecent and are read through their adapters, while the recent list is a
 * RecyclerView whose rows exist only once laid out. MainFrame shows the score of the match id in
 * its intent, fills each view from the last entry of that match's scores and keeps polling
 * dashboard.php. setScore edits the data and the test waits for the next poll to show it, and
 * destroying the frame must end the polling. The last tests run the screens on a Wi-Fi-only
 * device, without the stub answering, and offline.
 */
package com.elravia.cric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elravia.cric.live_matches.LiveMatchActivity;
import com.elravia.cric.main_frame.MainFrame;
import com.elravia.cric.recent2_match.RecentMatchActivity;
import com.elravia.cric.upcoming_matches.UpcomingMatchActivityt;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 7 to 10: live, recent and upcoming matches and the live score. */
public class MatchesTest extends AppTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private ListAdapter listOf(Activity screen) throws InterruptedException {
        ListView list = screen.findViewById(R.id.listViewRecent);
        // A null adapter means the list has not been loaded yet.
        waitUntil(() -> list.getAdapter() != null);
        return list.getAdapter();
    }

    @Test
    public void liveMatchesListEveryMatchAndATapOpensItsScore() throws Exception {
        LiveMatchActivity live = launch(LiveMatchActivity.class);
        ListAdapter adapter = listOf(live);
        assertEquals(2, adapter.getCount());
        // Row 1 is the second live match; getView with no convertView inflates a fresh row from
        // the adapter.
        View row = adapter.getView(1, null, null);
        assertEquals("England", text(row, R.id.textViewTeam1));
        assertEquals("Pakistan", text(row, R.id.textView3Team3));
        assertEquals("2026-12-16", text(row, R.id.textView2Date));
        assertEquals("10:30", text(row, R.id.textView2Time));
        assertEquals("Lord's", text(row, R.id.textView2Venue));
        assertEquals("102", text(row, R.id.textViewIdHidden));
        assertNotNull(((ImageView) row.findViewById(R.id.imageView)).getDrawable());
        assertNotNull(((ImageView) row.findViewById(R.id.imageView2)).getDrawable());

        ListView list = live.findViewById(R.id.listViewRecent);
        // The click passes position 1, and the started intent carries that row's teams and its id
        // 102 as extras.
        list.performItemClick(row, 1, 1);
        Intent score = shadowOf(app).getNextStartedActivity();
        assertEquals(MainFrame.class.getName(), score.getComponent().getClassName());
        assertEquals("England", score.getStringExtra("team1"));
        assertEquals("Pakistan", score.getStringExtra("team2"));
        assertEquals("102", score.getStringExtra("id"));
    }

    private MainFrame score(String id) {
        Intent intent = new Intent(app, MainFrame.class).putExtra("team1", "India")
                .putExtra("team2", "Australia").putExtra("id", id);
        return launch(MainFrame.class, intent);
    }

    /** Sets fields of the last score entry of match 101 in the stub's data. */
    private void setScore(String... fieldsAndValues) throws Exception {
        editData(data -> {
            // Index 1 is the second object of scores.101, the last one MainFrame shows. Arguments
            // are taken as name, value pairs, so an odd count throws
            // ArrayIndexOutOfBoundsException at i + 1.
            JSONObject last = data.getJSONObject("scores").getJSONArray("101").getJSONObject(1);
            for (int i = 0; i < fieldsAndValues.length; i += 2) {
                last.put(fieldsAndValues[i], fieldsAndValues[i + 1]);
            }
        });
    }

    @Test
    public void liveScoreFillsEveryViewFromTheLastEntryAndFollowsChanges() throws Exception {
        MainFrame frame = score("101");
        View root = frame.getWindow().getDecorView();
        // A non-empty run rate is taken as the sign that the first answer has been shown.
        waitUntil(() -> text(root, R.id.textViewRRR).length() > 0);
        assertTrue(asked("dashboard.php?mid=101"));
        String[][] expected = {
                {"India", "Australia", "India", "250", "", "12.3", "98", "3"},
                {"Rohit 52", "Kohli 38", "Cummins", "88", "90", "India", "45", "30", "9.00"},
                {"20", "165", "110", "30", "230", "260", "50", "300", "320"},
                {"12", "45", "162", "105", "222", "225"}};
        // views[i][j] must show expected[i][j]; the two tables line up row by row and column by
        // column, and the empty entry means textView4TARGETS2s stays blank.
        int[][] views = {
                {R.id.textView2Team1NAme, R.id.textViewTeam2Name, R.id.textView4TeamsNamess, R.id.textView4TARGETS1s,
                        R.id.textView4TARGETS2s, R.id.textView4OVERS, R.id.textView4RUNS1s, R.id.textView4RUNS2s},
                {R.id.textViewVik1, R.id.textViewVik2, R.id.textViewBowlerNames, R.id.textViewmarket_box,
                        R.id.textViewrate_box, R.id.textViewFavTeamName, R.id.textViewRunsToWin,
                        R.id.textViewBallsRemaining, R.id.textViewRRR},
                {R.id.textViewOverss, R.id.textViewOver1, R.id.textViewOver2, R.id.textViewOver10, R.id.textViewOver101,
                        R.id.textViewOver102, R.id.textViewLambi, R.id.textViewLambi1, R.id.textViewLambi2},
                {R.id.textViewRun1, R.id.textViewBall1, R.id.textViewRun2, R.id.textViewBall2, R.id.textViewRun3,
                        R.id.textViewBall3}};
        for (int i = 0; i < views.length; i++) {
            for (int j = 0; j < views[i].length; j++) {
                assertEquals(expected[i][j], text(root, views[i][j]));
            }
        }
        ImageView prediction = frame.findViewById(R.id.imageView4_6);
        assertEquals(View.VISIBLE, prediction.getVisibility());
        // The prediction image and the text of textView43MAinDispaly take turns. In the first
        // entry the image shows and the text is empty; after the edit the text shows Wide and the
        // image is invisible.
        assertEquals("", text(root, R.id.textView43MAinDispaly));

        // the next poll shows a changed score: a plain token as text, "--" as no run rate
        setScore("score_prediction", "Wide", "score_runneeded", "--", "score_sectionovers", "2", "score_overs", "1.1");
        waitUntil(() -> text(root, R.id.textView43MAinDispaly).equals("Wide"));
        assertEquals(View.INVISIBLE, prediction.getVisibility());
        assertEquals("0.0", text(root, R.id.textViewRRR));
        // textViewBall1 follows the changed over fields, from 45 before the edit to 5 after it.
        assertEquals("5", text(root, R.id.textViewBall1));
    }

    @Test
    public void recentMatchesListAndAResultButtonShowsThatMatchsResult() throws Exception {
        RecentMatchActivity recent = launch(RecentMatchActivity.class);
        RecyclerView list = recent.findViewById(R.id.my_recycler_view);
        // Waiting for the holder at position 1 makes sure both rows are laid out.
        waitUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("India", text(row, R.id.textViewTeam1));
        assertEquals("Chennai", text(row, R.id.textView2Venue));

        // two rows' results asked at once each go to their own popup
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.buttonResult).performClick();
        // The first popup's description view is kept before the second click, so each popup is
        // checked against its own row. Row 0's popup shows South Africa's result and row 1's shows
        // India's, along with that match's two teams.
        TextView first = ShadowDialog.getLatestDialog().findViewById(R.id.textViewDiscription);
        row.findViewById(R.id.buttonResult).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        TextView description = popup.findViewById(R.id.textViewDiscription);
        waitUntil(() -> description.getVisibility() == View.VISIBLE && first.getVisibility() == View.VISIBLE);
        assertEquals("India won by 32 runs", description.getText().toString());
        assertEquals("South Africa won by 5 wickets", first.getText().toString());
        assertEquals("India", text(popup.getWindow().getDecorView(), R.id.textViewT1));
        assertEquals("England", text(popup.getWindow().getDecorView(), R.id.textView5T2));
        // The result request for row 1 names match id 202.
        assertTrue(asked("sessionresult.php?id=202"));
    }

    @Test
    public void upcomingMatchesAreListed() throws Exception {
        ListAdapter adapter = listOf(launch(UpcomingMatchActivityt.class));
        assertEquals(2, adapter.getCount());
        View row = adapter.getView(0, null, null);
        assertEquals("Australia", text(row, R.id.textViewTeam1));
        assertEquals("New Zealand", text(row, R.id.textView3Team3));
        assertEquals("Perth", text(row, R.id.textView2Venue));
        assertNotNull(((ImageView) row.findViewById(R.id.imageView2)).getDrawable());
    }

    @Test
    public void leavingTheScoreStopsItsPolling() throws Exception {
        ActivityController<MainFrame> frame = Robolectric.buildActivity(MainFrame.class,
                new Intent(app, MainFrame.class).putExtra("id", "101")).setup();
        waitUntil(() -> asked("dashboard.php?mid=101"));
        frame.pause().stop().destroy();
        // The 200 ms idle lets work already under way finish before the count is taken; after it,
        // 2.5 real seconds of looper pumping must add no request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        int polls = stub.requests().size();
        for (long end = System.currentTimeMillis() + 2500; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertEquals(polls, stub.requests().size());
    }

    @Test
    public void wifiOnlyDeviceLoadsEveryMatchScreen() throws Exception {
        // The mobile network info is null here, so every screen must load over Wi-Fi alone.
        wifiOnly(true);
        assertEquals(2, listOf(launch(LiveMatchActivity.class)).getCount());
        assertEquals(2, listOf(launch(UpcomingMatchActivityt.class)).getCount());
        RecyclerView recent = launch(RecentMatchActivity.class).findViewById(R.id.my_recycler_view);
        waitUntil(() -> recent.getAdapter() != null);
        score("101");
        waitUntil(() -> asked("dashboard.php?mid=101"));
    }

    @Test
    public void listsSayWhenOfflineOrWithoutAnAnswer() throws Exception {
        // With the stub stopped, its proxy port refuses connections, so the live list gets no
        // answer and shows Server Not responding. Going offline afterwards makes the upcoming list
        // show the connection toast instead.
        stub.stop();
        launch(LiveMatchActivity.class);
        waitForToast("Server Not responding");
        offline();
        launch(UpcomingMatchActivityt.class);
        waitForToast("Please check internet connections....");
    }
}
