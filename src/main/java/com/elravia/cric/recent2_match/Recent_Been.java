package com.elravia.cric.recent2_match;

import android.graphics.Bitmap;

import com.elravia.cric.live_matches.Live_Been;

/**
 * One recent match: the same fields as a live one.
 */
public class Recent_Been extends Live_Been {

    public Recent_Been(String team1, String team2, String date, String time, String venue, String id,
                       Bitmap bTeam1, Bitmap bTeam2) {
        super(team1, team2, date, time, venue, id, bTeam1, bTeam2);
    }
}
