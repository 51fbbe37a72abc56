package com.elravia.cric.upcoming_matches;

import android.graphics.Bitmap;

import com.elravia.cric.live_matches.Live_Been;

/**
 * One upcoming match: like a live one, without a match id.
 */
public class Upcoming_Been extends Live_Been {

    public Upcoming_Been(String team1, String team2, String date, String time, String venue,
                         Bitmap bTeam1, Bitmap bTeam2) {
        super(team1, team2, date, time, venue, null, bTeam1, bTeam2);
    }
}
