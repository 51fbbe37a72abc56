/*
 * Fetches recently finished matches from a web service and shows them in a RecyclerView through
 * CustomAdapterRecent. onCreate lays out the list vertically and calls isInternetOn. That method
 * starts a SaveDataTask when the mobile or Wi-Fi network is connected or connecting, and otherwise
 * shows a toast if either one reports DISCONNECTED. The task shows a blocking progress dialog and
 * fetches the raw reply into serverResponse on a background thread through getData. Back on the
 * main thread it parses the reply into Recent_Been entries, each with two flag bitmaps decoded
 * from Base64, and sets a new adapter over them.
 */
package com.elravia.cric.recent2_match;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.elravia.cric.R;
import com.elravia.cric.ServiceHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecentMatchActivity extends AppCompatActivity {
    private ListView listViewRecent;
    private RecyclerView my_recycler_view;
    /**
     * Set only in onPostExecute, with a fresh CustomAdapterRecent built over recent_beens.
     */
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Created empty in onCreate and only ever appended to; the adapter receives this same list.
     */
    private ArrayList<Recent_Been> recent_beens;
    private CustomAdapterRecent customAdapterRecent;
    private String serverResponse = "";
    private ProgressDialog progressDailog;
    Bitmap decodedByte,decodedByte2;
    Button buttonResult;
    /**
     * Per-match scratch values, rewritten on each pass of the loop in onPostExecute.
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
        setContentView(R.layout.activity_recent_match);
        my_recycler_view = (RecyclerView) findViewById(R.id.my_recycler_view);
        // Fixed size tells the RecyclerView that changes to the adapter's contents do not change
        // its own size, so it can skip relaying itself out when items change.
        my_recycler_view.setHasFixedSize(true);
        // A LinearLayoutManager is vertical by default, so it stacks one row per match from top to
        // bottom.
        mLayoutManager = new LinearLayoutManager(this);
        my_recycler_view.setLayoutManager(mLayoutManager);
        recent_beens = new ArrayList<>();
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.recent_title));
        listViewRecent=(ListView)findViewById(R.id.listViewRecent);
        buttonResult=(Button)findViewById(R.id.buttonResult);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bag);
        Bitmap bitmap2=BitmapFactory.decodeResource(getResources(), R.drawable.recent_button);

        isInternetOn();
    }
    public final boolean isInternetOn() {
        ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if ((connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED) || (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTING)
                || (connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTING) || (connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED))
        {

            SaveDataTask saveDataTask = new SaveDataTask();
            saveDataTask.execute();
        }

        else if ((connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.DISCONNECTED) || (connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.DISCONNECTED))
        {
            Toast.makeText(RecentMatchActivity.this, "Please check internet connections....", Toast.LENGTH_LONG).show();
        }
        return false;
    }

    class SaveDataTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is not cancelable, so taps are blocked until onPostExecute calls dismiss,
            // which it does on every path.
            progressDailog = new ProgressDialog(RecentMatchActivity.this);
            progressDailog.setMessage("Please wait While Loading your Data....");
            progressDailog.setCancelable(false);
            progressDailog.show();

        }

        @Override
        protected Boolean doInBackground(String... params) {
            // An exception from getData leaves this false. onPostExecute does not look at this
            // value and goes by serverResponse instead.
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
            // A null or empty reply goes to the else branch below, which shows a toast and sets no
            // adapter.
            if (serverResponse != null && !serverResponse.equals(""))
            {
                try {
                    JSONObject jsonRootObject = new JSONObject(serverResponse);

                    //Get the instance of JSONArray that contains JSONObjects
                    JSONArray jsonArray = jsonRootObject.getJSONArray("matches");

                    //Iterate the jsonArray and collect one entry per match
                    for(int i=0; i < jsonArray.length(); i++){
                        // A missing key makes getString throw JSONException, which ends the loop.
                        // Earlier matches stay in recent_beens and the adapter below still shows
                        // them. For example, a reply of two matches where the first lacks
                        // match_time shows no rows, only the toast.
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        match_id = jsonObject.getString("match_id");
                        match_country1 = jsonObject.getString("match_country1");
                        match_country1_flag = jsonObject.getString("match_country1_flag");
                        match_country2 = jsonObject.getString("match_country2");
                        match_country2_flag = jsonObject.getString("match_country2_flag");
                        match_date = jsonObject.getString("match_date");
                        match_time = jsonObject.getString("match_time");
                        venue = jsonObject.getString("match_location");

                        // BitmapFactory returns null for bytes it cannot decode, which leaves that
                        // flag blank in the row.
                        byte[] decodedString = Base64.decode(match_country1_flag, Base64.DEFAULT);
                        decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                        byte[] decodedString2 = Base64.decode(match_country2_flag, Base64.DEFAULT);
                        decodedByte2 = BitmapFactory.decodeByteArray(decodedString2, 0, decodedString2.length);

                       recent_beens.add(new Recent_Been(match_country1,match_country2,match_date,match_time,venue,match_id,decodedByte,decodedByte2));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Server Not responding", Toast.LENGTH_LONG).show();
                }

                // Each task makes a new adapter rather than notifying an existing one.
                // CustomAdapterRecent takes only the list and gets its context from the parent
                // view when it creates rows.
                mAdapter = new CustomAdapterRecent(recent_beens);
                my_recycler_view.setAdapter(mAdapter);
            }
            else
            {
                Toast.makeText(getApplicationContext(), "Server Not responding", Toast.LENGTH_LONG).show();
            }
            progressDailog.dismiss();
        }
    }

    public Boolean getData() {
        String wsURL = "http://scores.example/webservices/recentmatch.php";


        Boolean result = false;
        ServiceHandler sh = new ServiceHandler();
        try {
            // Background thread. On an exception the field holds the exception text, which is not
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
