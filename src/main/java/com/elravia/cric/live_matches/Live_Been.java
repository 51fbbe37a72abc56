/*
 * Holds one match's text fields and both team flag bitmaps, set once in the constructor and read
 * through getters. Recent_Been passes every field through unchanged, while Upcoming_Been passes a
 * null id, so getId returns null for upcoming matches. The bitmaps are kept as the given
 * references.
 */
package com.elravia.cric.live_matches;

import android.graphics.Bitmap;

/**
 * One match of a list: both teams, date, time, venue, the match id and both flags.
 */
public class Live_Been {
    private final String team1, team2, date, time, venue, id;
    private final Bitmap bTeam1, bTeam2;

    public Live_Been(String team1, String team2, String date, String time, String venue, String id,
                     Bitmap bTeam1, Bitmap bTeam2) {
        this.team1 = team1;
        this.team2 = team2;
        this.date = date;
        this.time = time;
        this.venue = venue;
        this.id = id;
        this.bTeam1 = bTeam1;
        this.bTeam2 = bTeam2;
    }

    public String getTeam1() {
        return team1;
    }

    public String getTeam2() {
        return team2;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getVenue() {
        return venue;
    }

    public String getId() {
        return id;
    }

    public Bitmap getbTeam1() {
        return bTeam1;
    }

    public Bitmap getbTeam2() {
        return bTeam2;
    }
}
