/*
 * Fetches a buzzer status from a web endpoint off the main thread and vibrates the device for five
 * seconds for each entry of the reply's "buzzer" array whose "buzz_status" is "N". Each start runs
 * a new BuzzarTask. Its doInBackground calls getBuzzerStatus, which leaves the raw reply in the
 * shared serverResponse field. onPostExecute, back on the main thread, then parses that field
 * rather than the Boolean it receives. A null or empty reply shows a toast instead.
 */
package com.elravia.cric.buzzar_vajla;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import com.elravia.cric.ServiceHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Started service that fetches the buzzer status once per start and vibrates when the status is
 * "N". A new task is made and run on every onStartCommand, since an AsyncTask runs only once.
 */
public class ServiceMainActivity extends Service {

    private String serverResponse = "";
    public BuzzarTask buzzarTask;
    Vibrator vibe;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, not bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        buzzarTask = new BuzzarTask();
        buzzarTask.execute();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns true only for a non-null, non-empty reply, and leaves the reply itself in
     * serverResponse for onPostExecute. On an exception the field holds the exception text
     * instead. That text is not empty, so onPostExecute tries to parse it and ends in its
     * JSONException handler rather than showing the toast.
     */
    public Boolean getBuzzerStatus() {
        String url = "http://cricline.co.in/webservices/buzzer.php";
        Boolean b;
        try {
            serverResponse = new ServiceHandler().makeServiceCall(url, 1);
            if (serverResponse == null || serverResponse.equals("")) {
                b = false;
            } else {
                b = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            serverResponse = e.toString();
            b = false;
        }
        return b;
    }

    class BuzzarTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                return getBuzzerStatus();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            super.onPostExecute(success);

            // Tests the field written by getBuzzerStatus, so the success flag passed in is not
            // consulted.
            if (serverResponse != null && !serverResponse.equals("")) {
                try {
                    JSONObject jsonObject = new JSONObject(serverResponse);
                    JSONArray jsonArray = jsonObject.getJSONArray("buzzer");
                    for (int n = 0; n < jsonArray.length(); n++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(n);
                        String s2 = jsonObject1.getString("buzz_status");
                        Log.e("I am", s2);
                        if (s2.equals("N")) {
                            vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                            vibe.vibrate(5000);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getApplicationContext(), "Server Not responding", Toast.LENGTH_LONG).show();
            }
        }

    }
}
