/*
 * Registers a client from a three-field form, after first asking a web service whether this
 * device's IMEI is already known. On create, isInternetOn2 checks connectivity and starts
 * ImeiNumberTask, which calls getImei off the main thread. That task opens HomeMainActivity unless
 * the server answers "New IMEI". The register button runs isInternetOn, which starts SaveDataTask
 * only when all three fields are non-empty. Both tasks pass their reply through the shared
 * serverResponse field, written in doInBackground and read in onPostExecute, and both reuse the
 * single progressDailog field for their blocking dialog.
 */
package com.elravia.cric.registration_client;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.elravia.cric.HomeMainActivity;
import com.elravia.cric.R;
import com.elravia.cric.ServiceHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ClientRegistration extends AppCompatActivity {
    private EditText editTextNameClient,editText4MobileNo,editText5Pass;
    private Button buttonRegi;
    /**
     * Shared by both tasks: each onPreExecute replaces it with a new non-cancelable dialog, and
     * each onPostExecute dismisses whichever dialog the field holds at that moment.
     */
    ProgressDialog progressDailog;
    /**
     * Raw body of the latest service call, or an exception's text when the call threw; it is
     * written on a background thread and read in onPostExecute, so a task acts on whatever the
     * last finished call stored.
     */
    private String serverResponse;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_registration);
        getSupportActionBar().hide();
        editTextNameClient = (EditText)findViewById(R.id.editTextNameClient);
        editText4MobileNo = (EditText)findViewById(R.id.editText4MobileNo);
        editText5Pass = (EditText)findViewById(R.id.editText5Pass);
        buttonRegi = (Button)findViewById(R.id.buttonRegi);
        buttonRegi.setOnClickListener(new View.OnClickListener() {
            @Override
        public void onClick(View v) {
                // The returned status is discarded; registration starts only from inside
                // isInternetOn, when the network is up and the fields are filled.
                isInternetOn();
            }
        });
        // Runs on every creation, so a device the server already knows is forwarded to
        // HomeMainActivity before the user types anything.
        isInternetOn2();
    }
    /**
     * Returns true whenever mobile or Wi-Fi is connected or connecting, even when the form check
     * then shows the fill-in toast instead of starting a task; the disconnected branch shows a
     * toast, and a network in any other state falls through silently with false.
     */
    public final boolean isInternetOn() {

        boolean status = false;
        // get Connectivity Manager object to check connection
        ConnectivityManager connec =  (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);



        // Check for network connections
        if ( connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == android.net.NetworkInfo.State.CONNECTED ||
                connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == android.net.NetworkInfo.State.CONNECTING ||
                connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == android.net.NetworkInfo.State.CONNECTING ||
                connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == android.net.NetworkInfo.State.CONNECTED ) {

            // Each field is compared to the empty string without trimming, so text made only of
            // spaces passes this check.
            if(!editTextNameClient.getText().toString().equals("") && !editText4MobileNo.getText().toString().equals("") && !editText5Pass.getText().toString().equals(""))
            {
                SaveDataTask st = new SaveDataTask();
                st.execute();
            }
            else
            {
                Toast.makeText(this, "Please fill the fields...", Toast.LENGTH_LONG).show();
            }
            status = true;

        } else if ( connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == android.net.NetworkInfo.State.DISCONNECTED ||
                connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == android.net.NetworkInfo.State.DISCONNECTED  ) {

            Toast.makeText(this, "Please check internet connections....", Toast.LENGTH_LONG).show();
        }
        return status;
    }
    /**
     * Same network test as isInternetOn but with no form check: when online it starts the IMEI
     * lookup straight away.
     */
    public final boolean isInternetOn2() {

        boolean status = false;
        // get Connectivity Manager object to check connection
        ConnectivityManager connec =  (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);



        // Check for network connections
        if ( connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == android.net.NetworkInfo.State.CONNECTED ||
                connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == android.net.NetworkInfo.State.CONNECTING ||
                connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == android.net.NetworkInfo.State.CONNECTING ||
                connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == android.net.NetworkInfo.State.CONNECTED ) {


            ImeiNumberTask st = new ImeiNumberTask();
            st.execute();
            status = true;

        } else if ( connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == android.net.NetworkInfo.State.DISCONNECTED ||
                connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == android.net.NetworkInfo.State.DISCONNECTED  ) {

            Toast.makeText(this, "Please check internet connections....", Toast.LENGTH_LONG).show();
        }
        return status;
    }
    /**
     * Runs on SaveDataTask's background thread, reading the EditText contents there and sending
     * them with the device IMEI as name/value pairs; returns false on an empty reply or an
     * exception, though the task decides its outcome from serverResponse.
     */
    public  Boolean  getData()
    {
        Boolean check = true;

        String url= "http://cricline.example/webservices/user_registration.php";
        try
        {
            ServiceHandler servicehandler = new ServiceHandler();
            List<NameValuePair> para = new ArrayList<NameValuePair>();

            para.add(new BasicNameValuePair("name",editTextNameClient.getText().toString()));
            // Keys are sent as name, city (taken from editText5Pass) and mobile, followed by imei.
            para.add(new BasicNameValuePair("city",editText5Pass.getText().toString()));
            para.add(new BasicNameValuePair("mobile",editText4MobileNo.getText().toString()));

            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId reads the device IMEI through TelephonyManager, which requires the
            // phone-state permission; this value identifies the device to the service.
            String imei = tm.getDeviceId();
            para.add(new BasicNameValuePair("imei",imei));
            serverResponse=servicehandler.makeServiceCall(url, 1,para);
            if(serverResponse == null || serverResponse.equals("") )
            {
                check = false;
            }
        }
        catch(Exception ex) {
            check = false;
            ex.printStackTrace();
            // Storing the exception text makes serverResponse non-empty, so onPostExecute tries to
            // parse it as JSON, fails, and shows "Server Not responding".
            serverResponse = ex.toString();
        }

        return check;
    }

    /**
     * The IMEI travels in the query string instead of a parameter list, which is why the
     * two-argument makeServiceCall is used.
     */
    public  Boolean  getImei()
    {
        Boolean check = true;

        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String imei = tm.getDeviceId();

        String url= "http://cricline.example/webservices/check_imei.php?imei="+imei;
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

    /**
     * Registration call: the dialog goes up on the main thread, getData runs in the background,
     * then the reply is parsed back on the main thread.
     */
    class SaveDataTask extends AsyncTask<String,Void,Boolean>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDailog = new ProgressDialog(ClientRegistration.this);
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
            // Decides from serverResponse rather than the boolean passed in; a null or empty body
            // counts as no reply.
            if (serverResponse != null && !serverResponse.equals("")) {
                try {


                    JSONObject json = new JSONObject(serverResponse);
                    String ms = json.optString("data");
                    Toast.makeText(getApplicationContext(), ms, Toast.LENGTH_SHORT).show();

                    // The data text must match exactly, trailing space included; for example
                    // "Registration Sucessfully" without the space shows the message toast
                    // followed by "Invalid".
                    if(ms.equals("Registration Sucessfully "))
                    {
                        Intent in = new Intent(getApplicationContext(),HomeMainActivity.class);
                        startActivity(in);
                        // finish removes the form from the back stack, so Back from the home
                        // screen does not return to it.
                        finish();
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(), "Invalid", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Server Not responding", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), "Server Not responding", Toast.LENGTH_LONG).show();
            }
            // Reached on each path through this method, so the dialog closes after any reply or
            // parse failure.
            progressDailog.dismiss();
        }
    }
    /**
     * Looks up the device IMEI on creation and skips the form for any device the server does not
     * report as new.
     */
    class ImeiNumberTask extends AsyncTask<String,Void,Boolean>
    {
        String s;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDailog = new ProgressDialog(ClientRegistration.this);
            progressDailog.setMessage("Please wait While Loading your Data....");
            progressDailog.setCancelable(false);
            progressDailog.show();
        }


        @Override
        protected Boolean doInBackground(String... params) {
            boolean check = false;
            try {
                check = getImei();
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
                    // getString throws when data is missing, which lands in the catch below and
                    // leaves the user on the form.
                    String ms = json.getString("data");
                    // Only the exact reply "New IMEI" keeps the form open; any other data value
                    // sends the user straight to HomeMainActivity.
                    if(ms.equals("New IMEI"))
                    {
                        progressDailog.dismiss();
                    }
                    else
                    {
                        Intent in = new Intent(getApplicationContext(), HomeMainActivity.class);
                        startActivity(in);
                        finish();
                    }

                } catch (JSONException e) {
                    // A malformed reply shows no toast here; the dialog is still closed below and
                    // the form stays usable.
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getApplicationContext(), "Server Not responding", Toast.LENGTH_LONG).show();
            }
            progressDailog.dismiss();
        }

    }
}
