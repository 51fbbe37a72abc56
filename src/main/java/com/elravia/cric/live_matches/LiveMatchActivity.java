/*
 * Fetches the list of live matches from a web service, shows it in a ListView and opens MainFrame
 * for the tapped match. onCreate sets up the screen and calls isInternetOn, which starts a
 * SaveDataTask when a network is up. The task shows a blocking progress dialog, runs getData on a
 * background thread to store the raw reply in serverResponse, then parses the JSON on the main
 * thread. For each match it decodes the two Base64 flags into bitmaps and adds one Live_Been to
 * recent_beens. That list is shared with CustomAdapterLive and with the click listener, which
 * looks entries up by row position.
 */
package com.elravia.cric.live_matches;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.elravia.cric.R;
import com.elravia.cric.ServiceHandler;
import com.elravia.cric.main_frame.MainFrame;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveMatchActivity extends AppCompatActivity  {
    private ListView listViewRecent;
    /**
     * Created once in onCreate, filled by onPostExecute and handed by reference to the adapter.
     * The click handler indexes it with the row position, so it must stay in the same order as the
     * rows shown.
     */
    private ArrayList<Live_Been> recent_beens;
    private CustomAdapterLive customAdapterRecent;
    private String serverResponse = "";
    private ProgressDialog progressDailog;
    Bitmap decodedByte,decodedByte2;

    /**
     * Scratch fields that are overwritten for each match in the parse loop; after the loop they
     * hold the last match's values.
     */
    String match_id;
    String match_country1;
    String match_country1_flag;
    String match_country2;
    String match_country2_flag;
    String match_date;
    String match_time;
    String venue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_match);
        recent_beens = new ArrayList<>();
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.live_title));
        listViewRecent=(ListView)findViewById(R.id.listViewRecent);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bag);
        Bitmap bitmap2=BitmapFactory.decodeResource(getResources(), R.drawable.recent_button);
        isInternetOn();

        listViewRecent.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Row position equals the list index because the adapter shows recent_beens in
                // order. The team names and match id go to MainFrame under the extras keys team1,
                // team2 and id.
                String Team1 = recent_beens.get(position).getTeam1();
                String Team2 = recent_beens.get(position).getTeam2();
                String matchid=recent_beens.get(position).getId();
                Intent intent = new Intent(getApplicationContext(), MainFrame.class);
                intent.putExtra("team1", Team1);
                intent.putExtra("team2", Team2);
                intent.putExtra("id", matchid);
                startActivity(intent);
            }
        });
    }
    /**
     * If the mobile or the Wi-Fi network is connected or connecting, the fetch starts. Otherwise a
     * toast appears only when one of them reports DISCONNECTED; any other state does nothing.
     */
    public final boolean isInternetOn() {
        ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if ((connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED) || (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTING)
                || (connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTING) || (connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED))
        {

            SaveDataTask saveDataTask = new SaveDataTask();
            // Each task appends to recent_beens without clearing it first.
            saveDataTask.execute();
        }

        else if ((connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.DISCONNECTED) || (connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.DISCONNECTED))
        {
            Toast.makeText(LiveMatchActivity.this, "Please check internet connections....", Toast.LENGTH_LONG).show();
        }
        return false;
    }

    class SaveDataTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
            // dismisses it, which happens on both the empty path and the parsed path.
            progressDailog = new ProgressDialog(LiveMatchActivity.this);
            progressDailog.setMessage("Please wait While Loading your Data....");
            progressDailog.setCancelable(false);
            progressDailog.show();

        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Any exception from getData leaves the result false. onPostExecute ignores this value
            // and decides by serverResponse instead.
            Boolean result = false;
            try {
                result = getData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // A null or empty reply gets a toast and no adapter, so the list stays empty.
            if (serverResponse == null || serverResponse.equals(""))
            {
                Toast.makeText(getApplicationContext(), "Server Not responding", Toast.LENGTH_LONG).show();
            }
            else
            {
                try {
                    JSONObject jsonRootObject = new JSONObject(serverResponse);

                    //Get the instance of JSONArray that contains JSONObjects
                    JSONArray jsonArray = jsonRootObject.getJSONArray("matches");

                    //Iterate the jsonArray and collect one entry per match
                    for(int i=0; i < jsonArray.length(); i++){
                        // getString throws JSONException when a key is missing, which ends the
                        // loop early. Entries added before that stay in the list, and the adapter
                        // below is still built. For example, with three matches where the second
                        // has no match_location, the list shows one row after the toast.
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        match_id = jsonObject.getString("match_id");
                        match_country1 = jsonObject.getString("match_country1");
                        match_country1_flag = jsonObject.getString("match_country1_flag");
                        match_country2 = jsonObject.getString("match_country2");
                        match_country2_flag = jsonObject.getString("match_country2_flag");
                        match_date = jsonObject.getString("match_date");
                        match_time = jsonObject.getString("match_time");
                        venue = jsonObject.getString("match_location");

                        // BitmapFactory.decodeByteArray returns null when the bytes are not an
                        // image it can read, and the row's ImageView then shows no picture.
                        byte[] decodedString = Base64.decode(match_country1_flag, Base64.DEFAULT);
                        decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                        byte[] decodedString2 = Base64.decode(match_country2_flag, Base64.DEFAULT);
                        decodedByte2 = BitmapFactory.decodeByteArray(decodedString2, 0, decodedString2.length);

                        // The constructor order is team1, team2, date, time, venue, id, then the
                        // two flags, matching the getters that CustomAdapterLive reads.
                        recent_beens.add(new Live_Been(match_country1,match_country2,match_date,match_time,venue,match_id,decodedByte,decodedByte2));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Server Not responding", Toast.LENGTH_LONG).show();
                }
                customAdapterRecent  = new CustomAdapterLive(LiveMatchActivity.this, recent_beens);
                listViewRecent.setAdapter(customAdapterRecent);
            }
            progressDailog.dismiss();
        }
    }

    public Boolean getData() {
        String wsURL = "http://scores.example/webservices/livematch.php";


        Boolean result = false;
        ServiceHandler sh = new ServiceHandler();
        try {
            // This runs on the background thread. serverResponse is read later by onPostExecute on
            // the main thread. On an exception the field holds the exception text, which is not
            // empty, so onPostExecute parses it, gets a JSONException and shows the toast.
            serverResponse = sh.makeServiceCall(wsURL, 1);
            if (serverResponse == null && serverResponse == "") {
                result = false;
            } else {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            serverResponse = e.toString();
            result = false;
        }
        return result;
    }



}
