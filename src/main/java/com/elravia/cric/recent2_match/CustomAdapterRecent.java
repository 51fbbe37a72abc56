package com.elravia.cric.recent2_match;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elravia.cric.R;
import com.elravia.cric.ServiceHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * RecyclerView adapter for recent matches. Each row's button opens a dialog and fetches that
 * match's description.
 */
public class CustomAdapterRecent extends RecyclerView.Adapter<CustomAdapterRecent.ViewHolder> {
   private ArrayList<Recent_Been> mDataset;
    public Context context;
    public String serverResponse = "";
    /**
     * This static view is shared by every instance and holds the most recently opened dialog's
     * description. Each SaveDataTask keeps the one of its own dialog, which getData reads the
     * match id from and onPostExecute writes the result into.
     */
    public static TextView textViewDescription;
    public CustomAdapterRecent(ArrayList<Recent_Been> myDataset) {
        mDataset = myDataset;
    }



    // Create new views (invoked by the layout manager)
    @Override
    public CustomAdapterRecent.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                             int viewType)
    {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_activity_recent, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder myHolder, int i)
    {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        myHolder.team1.setText(mDataset.get(i).getTeam1());
        myHolder.team2.setText(mDataset.get(i).getTeam2());
        myHolder.date.setText(mDataset.get(i).getDate());
        myHolder.times.setText(mDataset.get(i).getTime());
        myHolder.venue.setText(mDataset.get(i).getVenue());
        myHolder.imgTeam1.setImageBitmap(mDataset.get(i).getbTeam1());
        myHolder.imgTeam2.setImageBitmap(mDataset.get(i).getbTeam2());
        // The id is written into the row so the click handler can read it back from the bound
        // views.
        myHolder.textView2I2d.setText(mDataset.get(i).getId());

        // A new listener is set on every bind. It reads myHolder's views at click time, so it
        // always uses the match currently bound to that row.
        myHolder.buttonGetResult.setOnClickListener(new View.OnClickListener() {



            @Override
            public void onClick(View v) {

                // show() runs before setContentView, so the custom popup layout is what the
                // dialog's window displays.
                AlertDialog alertDialog = new AlertDialog.Builder(v.getContext()).create();
                alertDialog.show();
                Window win = alertDialog.getWindow();
                win.setContentView(R.layout.popup_activity);
                TextView textViewT1 = (TextView) win.findViewById(R.id.textViewT1);
                TextView textView5T2 = (TextView)win.findViewById(R.id.textView5T2);
                textViewDescription = (TextView)win.findViewById(R.id.textViewDiscription);

                textViewT1.setText(myHolder.team1.getText().toString());
                textView5T2.setText(myHolder.team2.getText().toString());
                // The hidden description view carries the match id until the result arrives
                textViewDescription.setText(myHolder.textView2I2d.getText().toString());
                // The view stays invisible until a description arrives. If none does, it keeps
                // holding the id out of sight.
                textViewDescription.setVisibility(View.INVISIBLE);
                // This must start after the id has been put into textViewDescription, because getData
                // builds the URL from that text.
                SaveDataTask saveDataTask = new SaveDataTask();
                saveDataTask.execute();
                Log.e("Values:--",myHolder.team1.getText().toString()+">>>"+myHolder.team2.getText().toString());




            }
        });
    }
    @Override
    public int getItemCount() {
        return mDataset.size();
    }
    class SaveDataTask extends AsyncTask<String, Void, Boolean> {
        // This task's own dialog view and answer, taken before another row's click or call
        // changes the shared ones
        TextView textViewDescription = CustomAdapterRecent.textViewDescription;
        String serverResponse = "";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();



        }

        @Override
        protected Boolean doInBackground(String... params) {
            Boolean result = false;
            try {
                result = getData(textViewDescription);
                serverResponse = CustomAdapterRecent.this.serverResponse;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
         String match_description;
            // The expected shape is {"matches":[{"match_description":...}]}. Each entry overwrites
            // the text, so only the last description stays. An empty array leaves the view
            // invisible.
            if (serverResponse != null && !serverResponse.equals(""))
            {


                try {
                    JSONObject jsonRootObject = new JSONObject(serverResponse);

                    //Get the instance of JSONArray that contains JSONObjects
                    JSONArray jsonArray = jsonRootObject.getJSONArray("matches");

                    //Iterate the jsonArray and show each match description
                    for(int i=0; i < jsonArray.length(); i++){
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        match_description=jsonObject.getString("match_description");
                        textViewDescription.setVisibility(View.VISIBLE);
                        textViewDescription.setText(match_description);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(textViewDescription.getContext(), "Server Not responding", Toast.LENGTH_LONG).show();
                }

            }
        }
    }
    public Boolean getData(TextView textViewDescription) {
        // The match id is taken from the given description view's current text and appended to
        // the query as it stands.
        String wsURL = "http://matchdata.example/webservices/sessionresult.php?id="+textViewDescription.getText().toString();


        Boolean result = false;
        ServiceHandler sh = new ServiceHandler();
        try {
            // On an exception, serverResponse holds the exception text. onPostExecute then parses
            // that, gets a JSONException and shows the toast, and the description view stays
            // unchanged.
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
    public class ViewHolder extends RecyclerView.ViewHolder  {

        TextView team1;
        TextView team2;
        TextView date;
        TextView times;
        TextView venue;
        ImageView imgTeam1;
        ImageView imgTeam2;
       Button buttonGetResult;
        TextView textView2I2d;



        public  ViewHolder(View view) {
            super(view);

            textView2I2d = (TextView) view.findViewById(R.id.textView2I2d);
            team1 = (TextView) view.findViewById(R.id.textViewTeam1);
            team2 = (TextView) view.findViewById(R.id.textView3Team3);
            date = (TextView) view.findViewById(R.id.textView2Date);
            times = (TextView) view.findViewById(R.id.textView2Time);
            venue = (TextView) view.findViewById(R.id.textView2Venue);
            imgTeam1 = (ImageView) view.findViewById(R.id.imageView);
            imgTeam2 = (ImageView) view.findViewById(R.id.imageView2);
            buttonGetResult=(Button)view.findViewById(R.id.buttonResult);

        }
    }

}
