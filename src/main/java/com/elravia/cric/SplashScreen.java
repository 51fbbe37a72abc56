package com.elravia.cric;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.elravia.cric.registration_client.ClientRegistration;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreen extends Activity {
    private static int Splash_Time = 3002;
    private String serverResponse = "";
    private ProgressBar progressBar;
    private ProgressDialog progressDailog;
    private MyOwnDatabase mdb = null;
    private SQLiteDatabase db = null;
    private static final String DATABASE_NAME = "AutoClave.db";
    public static final int DATABASE_VERSION = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);
        ImageView imageViewS = (ImageView) findViewById(R.id.imageView2);
        imageViewS.setBackgroundResource(R.drawable.flash_screen);
         if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            if(checkIfAlreadyhavePermission()){



            }
            else
            {

                requestForSpecificPermission();

            }

        }
        isInternetOn();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }
    private boolean checkIfAlreadyhavePermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS);
        if(result == PackageManager.PERMISSION_GRANTED)
        {
            return true;
               }else {
            return false;
                }
    }
    private void requestForSpecificPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.CHANGE_NETWORK_STATE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.READ_PHONE_STATE
        },101);


    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 101:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {


                } else {


                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }

    }
    public final boolean isInternetOn() {

        // ConnectivityManager - Answers queries about the state of network connectivity.
        // It also notifies applications when network connectivity changes.
        boolean i = false;
        ConnectivityManager connec = (ConnectivityManager) this.getBaseContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // ARE WE CONNECTED TO THE NET
        if (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED ||
                connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTING ||
                connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTING ||
                connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {

            ImeiNumberTask imeiNumberTask = new ImeiNumberTask();
            imeiNumberTask.execute();
            i = true;
        } else if (
                connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.DISCONNECTED ||
                        connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.DISCONNECTED) {
new Handler().postDelayed(new Runnable() {
    @Override
    public void run() {
        try
        {

            Intent intent = new Intent(getApplicationContext(), BlankActivity.class);
            startActivity(intent);
            finish();}
        catch (Exception e)
        {

        }
        finally {
            finish();
        }

    }
}, Splash_Time);


        }
        return i;
    }
    class ImeiNumberTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Boolean doInBackground(String... param) {

            Boolean results;
            try {
                results = getImei();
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
            } else {
                String ms = null;
                try {
                    JSONObject jsonObject = new JSONObject(serverResponse);
                    ms=jsonObject.getString("data");
                    if(ms.equals("New IMEI"))
                {
                    Intent intent=new Intent(getApplicationContext(),ClientRegistration.class);
                    startActivity(intent);
                    finish();
                }else {
                    Intent intent = new Intent(getApplicationContext(), HomeMainActivity.class);
                    startActivity(intent);
                    finish();
                }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    public Boolean getImei() {

        Boolean success;

        final TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        String mydata = tm.getDeviceId();
        Log.e("myy",mydata);
        String Url="http://scores.example/webservices/check_imei.php?imei="+mydata;
        try {
            ServiceHandler servicehandler = new ServiceHandler();
            serverResponse = servicehandler.makeServiceCall(Url, 1);
            if (serverResponse == null || serverResponse.equals("")) {
                success = false;
            } else {
                success = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
            serverResponse = e.toString();
            success = false;
        }
        return success;
    }
}
