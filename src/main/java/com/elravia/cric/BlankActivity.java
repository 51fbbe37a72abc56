package com.elravia.cric;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.elravia.cric.registration_client.ClientRegistration;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class BlankActivity extends AppCompatActivity {
    public String serverResponse = "";
    private MyOwnDatabase mdb = null;
    private SQLiteDatabase db = null;
    private static final String DATABASE_NAME = "AutoClave.db";
    public static final int DATABASE_VERSION = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        ProgressBar bar=(ProgressBar) findViewById(R.id.progressBar);

        mdb = new MyOwnDatabase(getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
        db = mdb.getWritableDatabase();
        Cursor c = db.query("ClientDetail", new String[]{"id","userName",
                "passward", "iemiNo"},null, null, null, null,null);

        if(c.getCount()!=0)
        {

            Intent intent=new Intent(BlankActivity.this, ClientRegistration.class);
            startActivity(intent);
            finish();

        }
        else
        {
            SaveDataTask saveDataTask = new SaveDataTask();
            saveDataTask.execute();

        }
        c.close();
        db.close();

    }
    public Boolean getData() {

        Boolean success;
        String Url = "http://scores.example/webservices/check_imei.php";

        try {
            ServiceHandler servicehandler = new ServiceHandler();
            List<NameValuePair> param = new ArrayList<NameValuePair>();
            final TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            final String mydata = tm.getDeviceId();
            // Toasts must be shown from the UI thread
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(),mydata,Toast.LENGTH_SHORT).show();
                }
            });

            param.add(new BasicNameValuePair("imei", mydata));
            serverResponse = servicehandler.makeServiceCall(Url, 1, param);
            if (serverResponse == null || serverResponse.equals("")) {
                success = false;
            }
            else  {
                success = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            serverResponse = e.toString();
            success = false;
        }
        return success;
    }


    class SaveDataTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Boolean doInBackground(String... params) {
            Boolean results;
            try {
                results = getData();
            } catch (Exception e) {
                e.printStackTrace();
                results = false;
            }


            return results;
        }

        @Override
        protected void onPostExecute(Boolean result) {

            super.onPostExecute(result);
            if (serverResponse == null || serverResponse.equals("")) {
                Toast.makeText(getApplicationContext(), "Server Not responding", Toast.LENGTH_LONG).show();
            }
            else  {

                String ms = null;
                try {
                    JSONObject jsonObject = new JSONObject(serverResponse);
                    ms = jsonObject.optString("data");
                    // a known device's answer carries its details in a "data" array
                    if (ms.equals("IMEI Already Exist") || jsonObject.optJSONArray("data") != null){
                        Intent i = new Intent(getApplicationContext(), HomeMainActivity.class);
                        startActivity(i);
                        finish();
                    }else if(ms.equals("New IMEI")){
                        Intent i = new Intent(getApplicationContext(), ClientRegistration.class);
                        startActivity(i);
                        finish();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Server Not responding", Toast.LENGTH_LONG).show();
                }


            }

        }
    }
}
