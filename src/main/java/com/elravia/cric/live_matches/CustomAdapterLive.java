/*
 * Binds a list of Live_Been entries to the rows of a ListView. The activity passes in its list,
 * which the adapter keeps by reference. getView inflates the row layout only when no view is
 * available for reuse, and caches the row's child views in a MyHolder stored as the view's tag. It
 * then copies the entry's teams, date, time, venue, id and two bitmaps into those views.
 */
package com.elravia.cric.live_matches;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elravia.cric.R;

import java.util.ArrayList;

public class CustomAdapterLive extends BaseAdapter {
    /**
     * Held by reference, and getCount and getView read it at each call, so they see whatever the
     * list holds at that moment.
     */
    private ArrayList<Live_Been> recent_beensList;
    private LayoutInflater layoutInflater;

    public  CustomAdapterLive(Context context, ArrayList<Live_Been> recent_beensList ) {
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
        // Row ids are just positions, so position 3 has id 3; they do not identify a match.
        return position;
    }
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder myHolder;
        myHolder = new MyHolder();
        // A null convertView means there is no row to reuse, so the layout is inflated and its
        // views are looked up once. The holder is kept as the tag so that a reused row skips these
        // lookups.
        if (convertView == null)
        {
            convertView = layoutInflater.inflate(R.layout.custom_activity_live, null);
            myHolder.team1 = (TextView) convertView.findViewById(R.id.textViewTeam1);
            myHolder.team2 = (TextView) convertView.findViewById(R.id.textView3Team3);
            myHolder.date = (TextView) convertView.findViewById(R.id.textView2Date);
            myHolder.time = (TextView) convertView.findViewById(R.id.textView2Time);
            myHolder.venue = (TextView) convertView.findViewById(R.id.textView2Venue);
            myHolder.imgTeam1 = (ImageView) convertView.findViewById(R.id.imageView);
            myHolder.imgTeam2 = (ImageView) convertView.findViewById(R.id.imageView2);
            myHolder.id=(TextView)convertView.findViewById(R.id.textViewIdHidden);
            convertView.setTag(myHolder);
        } else {
            myHolder = (MyHolder) convertView.getTag();
        }
        // All eight views are set on every call, so a reused row never keeps the previous entry's
        // values.
        myHolder.team1.setText(recent_beensList.get(position).getTeam1());
        myHolder.team2.setText(recent_beensList.get(position).getTeam2());
        myHolder.date.setText(recent_beensList.get(position).getDate());
        myHolder.time.setText(recent_beensList.get(position).getTime());
        myHolder.venue.setText(recent_beensList.get(position).getVenue());
        myHolder.id.setText(recent_beensList.get(position).getId());
        myHolder.imgTeam1.setImageBitmap(recent_beensList.get(position).getbTeam1());
        myHolder.imgTeam2.setImageBitmap(recent_beensList.get(position).getbTeam2());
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
        TextView id;
    }
}
