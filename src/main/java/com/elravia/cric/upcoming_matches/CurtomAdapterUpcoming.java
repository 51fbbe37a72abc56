/*
 * Binds a list of Upcoming_Been entries to ListView rows, one match per row, showing both team
 * names, the date, time and venue, and two flag bitmaps.
 */
package com.elravia.cric.upcoming_matches;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elravia.cric.R;

import java.util.ArrayList;

public class CurtomAdapterUpcoming extends BaseAdapter {

    private LayoutInflater layoutInflater;
    /**
     * Stored by reference, so getCount and getView always read the caller's current list.
     */
    private ArrayList<Upcoming_Been> recent_beensList;

    public CurtomAdapterUpcoming(Context context, ArrayList<Upcoming_Been> recent_beensList) {
        this.recent_beensList = recent_beensList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return recent_beensList.size();
    }

    @Override
    public Object getItem(int position) {
        return recent_beensList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id follows the row's place in the list rather than the
        // match itself.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh holder is built on each call but is kept only when a new row is inflated;
        // recycled rows swap it for the one stored in their tag, so findViewById runs once per row
        // view.
        MyHolder holder = new MyHolder();
        if (convertView == null) {
            // Inflating with a null parent means the root layout params of the row are not
            // resolved against the ListView.
            convertView = layoutInflater.inflate(R.layout.custom_activity_upcoming, null);
            holder.team1 = (TextView) convertView.findViewById(R.id.textViewTeam1);
            holder.team2 = (TextView) convertView.findViewById(R.id.textView3Team3);
            holder.date = (TextView) convertView.findViewById(R.id.textView2Date);
            holder.time = (TextView) convertView.findViewById(R.id.textView2Time);
            holder.venue = (TextView) convertView.findViewById(R.id.textView2Venue);
            holder.imgTeam1 = (ImageView) convertView.findViewById(R.id.imageView);
            holder.imgTeam2 = (ImageView) convertView.findViewById(R.id.imageView2);
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }
        holder.team1.setText(recent_beensList.get(position).getTeam1());
        holder.team2.setText(recent_beensList.get(position).getTeam2());
        holder.date.setText(recent_beensList.get(position).getDate());
        holder.time.setText(recent_beensList.get(position).getTime());
        holder.venue.setText(recent_beensList.get(position).getVenue());
        // A flag that failed to decode arrives as a null bitmap, and setImageBitmap then leaves
        // the image empty.
        holder.imgTeam1.setImageBitmap(recent_beensList.get(position).getbTeam1());
        holder.imgTeam2.setImageBitmap(recent_beensList.get(position).getbTeam2());
        return convertView;
    }

    public class MyHolder {
        TextView team1;
        TextView team2;
        TextView date;
        TextView time;
        TextView venue;

        ImageView imgTeam1;
        ImageView imgTeam2;
        Button buttonGetResult;
    }

}
