/*
 * Shows upcoming matches fetched from a web service in a ListView. onCreate styles the action bar
 * and calls isInternetOn, which starts SaveDataTask only while mobile or Wi-Fi is connected or
 * connecting. The task fetches the reply into serverResponse in the background through getData.
 * Back on the main thread it parses each match, decodes both Base64 flag strings into bitmaps,
 * appends Upcoming_Been entries to recent_beens and binds them through a new
 * CurtomAdapterUpcoming.
 */
package com.elravia.cric.upcoming_matches;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.widget.ListView;
import android.widget.Toast;

import com.elravia.cric.R;
import com.elravia.cric.ServiceHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpcomingMatchActivityt extends AppCompatActivity {
    private ListView listViewRecent;
    private ArrayList<Upcoming_Been> recent_beens;
    private CurtomAdapterUpcoming customAdapterRecent;
    private ProgressDialog progressDailog;
    /**
     * Starts as empty text, so a reply that was never stored reads as no reply in onPostExecute.
     */
    private String serverResponse= "";
    /**
     * Scratch fields overwritten for each match in the parse loop; after the loop they hold the
     * last match's values.
     */
    String match_id, match_country1, match_country1_flag, match_country2,match_country2_flag,match_date,match_time,venue;
    Bitmap decodedByte,decodedByte2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upcoming_match_activityt);
        recent_beens = new ArrayList<Upcoming_Been>();
        // With only DISPLAY_SHOW_CUSTOM set, the title is hidden, and the background drawable
        // takes its place.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.upcoming_title));
        listViewRecent = (ListView) findViewById(R.id.listViewRecent);
        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(),
                R.drawable.bag);
        Bitmap largeIcon2 = BitmapFactory.decodeResource(getResources(),
                R.drawable.recent_button);
        isInternetOn();
    }
    /**
     * Uses the same state test as the registration screen; the result is false on every path, so
     * the started task or the toast are its only effects.
     */
    public final boolean isInternetOn() {

        // get Connectivity Manager object to check connection
        ConnectivityManager connec =
                (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

        // Check for network connections
        if ( connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == android.net.NetworkInfo.State.CONNECTED

                || connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == android.net.NetworkInfo.State.CONNECTING ||

                connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == android.net.NetworkInfo.State.CONNECTING ||

                connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == android.net.NetworkInfo.State.CONNECTED ) {

            SaveDataTask st = new SaveDataTask();
            st.execute();

        } else if (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == android.net.NetworkInfo.State.DISCONNECTED

                || connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == android.net.NetworkInfo.State.DISCONNECTED ) {

            Toast.makeText(this, "Please check internet connections....", Toast.LENGTH_LONG).show();
        }
        return false;
    }
    /**
     * Called from SaveDataTask's background thread; on an exception it leaves the exception text
     * in serverResponse, which then fails JSON parsing and produces "Server Not responding".
     */
    public  Boolean  getData()
    {
        Boolean check = true;

        String url= "http://cricline.example/webservices/upcoming_matches.php";
        try
        {
            serverResponse=new ServiceHandler().makeServiceCall(url, 1);
            if(serverResponse == null || serverResponse.equals("") )
            {
                check = false;
            }
        }
        catch(Exception ex) {
            check = false;
            ex.printStackTrace();
            serverResponse = ex.toString();
        }

        return check;
    }
    class SaveDataTask extends AsyncTask<String,Void,Boolean>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDailog = new ProgressDialog(UpcomingMatchActivityt.this);
            progressDailog.setMessage("Please wait While Loading your Data....");
            progressDailog.setCancelable(false);
            progressDailog.show();
        }


        @Override
        protected Boolean doInBackground(String... params) {
            boolean check = false;
            try {
                check = getData();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return check;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (serverResponse != null && !serverResponse.equals("")) {
                try {
                    JSONObject json = new JSONObject(serverResponse);

                    // getJSONArray throws when matches is absent, so such a reply shows the error
                    // toast and an empty list.
                    JSONArray messagetArry = json.getJSONArray("matches");
                    // The length is read once; each element must carry all eight string keys, or
                    // getString throws and ends the loop.
                    for (int i = 0, l = messagetArry.length(); i < l; i++) {
                        JSONObject message = messagetArry.getJSONObject(i);
                        match_id = message.getString("match_id");
                        match_country1 = message.getString("match_country1");
                        match_country1_flag = message.getString("match_country1_flag");
                        match_country2 = message.getString("match_country2");
                        match_country2_flag = message.getString("match_country2_flag");
                        match_date = message.getString("match_date");
                        match_time = message.getString("match_time");
                        venue = message.getString("match_location");

                        // flags arrive as Base64-encoded images
                        byte[] decodedString = Base64.decode(match_country1_flag, Base64.DEFAULT);
                        // decodeByteArray returns null for bytes that are not an image, which
                        // leaves that row's flag blank instead of failing.
                        decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                        byte[] decodedString2 = Base64.decode(match_country2_flag, Base64.DEFAULT);
                        decodedByte2 =  BitmapFactory.decodeByteArray(decodedString2, 0, decodedString2.length);

                        // Each match is appended before the next is read, so a failure at element
                        // 3 of 5 keeps the first two entries.
                        recent_beens.add(new Upcoming_Been(match_country1,match_country2,match_date,
                                match_time,venue,decodedByte,decodedByte2));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Server Not responding", Toast.LENGTH_LONG).show();
                }
                // The adapter is set after the catch, so partial results still display: with a bad
                // third entry, two rows appear alongside the error toast.
                customAdapterRecent = new CurtomAdapterUpcoming(UpcomingMatchActivityt.this,recent_beens);
                listViewRecent.setAdapter(customAdapterRecent);
            } else {
                Toast.makeText(getApplicationContext(), "Server Not responding", Toast.LENGTH_LONG).show();
            }
            // Runs on both branches, so the non-cancelable dialog closes once the reply has been
            // handled.
            progressDailog.dismiss();
        }
    }

}
