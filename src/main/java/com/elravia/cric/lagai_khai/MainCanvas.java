/*
 * Shows the two texts passed in the "t1" and "t2" extras above a list of calculation rows run by
 * CustomAdapter. The list starts with one empty row and gains another on each swipe down.
 * CustomAdapter reports each row's latest figures through the static textValues, which writes into
 * static TextViews assigned in onCreate. onCreate must therefore run before any row is edited, and
 * the totals belong to the newest MainCanvas instance. listUpdate can start a background loop that
 * posts to the UI thread once a second.
 */
package com.elravia.cric.lagai_khai;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.elravia.cric.R;

import java.util.ArrayList;

public class MainCanvas extends AppCompatActivity {

    private ArrayList<Custom_Been> custom_beens, custom_beens2;
    private RecyclerView my_recycler_view;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private Button buttonAdd;
    private CustomAdapter customAdapter;
    /**
     * Static so CustomAdapter can reach them without a reference to the activity; each onCreate
     * replaces them with its own views.
     */
    public  static TextView textT2, textT1;
    public static String t1, t2;
    public static TextView tt1, tt2, text11, text22;
    /**
     * Recreated empty in each onCreate and filled only by spinnerValues.
     */
    public static ArrayList<String> stringArrayList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_canvas);
        buttonAdd = (Button)findViewById(R.id.buttonAdd);
        my_recycler_view = (RecyclerView) findViewById(R.id.my_recycler_view);

// use this setting to improve performance if you know that changes
// in content do not change the layout size of the RecyclerView
        my_recycler_view.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(this);
        my_recycler_view.setLayoutManager( mLayoutManager);

        custom_beens =  new ArrayList<>();
        custom_beens2 =  new ArrayList<>();
        textT2 = (TextView) findViewById(R.id.textT2);
        textT1 = (TextView) findViewById(R.id.textT1);
        tt1 = (TextView) findViewById(R.id.tt1);
        tt2 = (TextView) findViewById(R.id.tt2);
        text11 = (TextView)findViewById(R.id.text11);
        text22 = (TextView)findViewById(R.id.text22);
        stringArrayList = new ArrayList<>();

        Intent intent = getIntent();
        // getStringExtra returns null when an extra is absent.
        t1 = intent.getStringExtra("t1");
        t2 = intent.getStringExtra("t2");

        textT2.setText(t2);
        textT1.setText(t1);
        tt1.setText(t1);
        tt2.setText(t2);


        // The adapter gets this same list, so later additions only need a notify call.
        custom_beens.add(new Custom_Been(null, null, null, null));
        mAdapter = new CustomAdapter(custom_beens);
        my_recycler_view.setAdapter(mAdapter);

        buttonAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "Comming Soon... :)", Toast.LENGTH_SHORT).show();
            }
        });


        my_recycler_view.setOnFlingListener(new RecyclerViewSwipeListener(true){

            @Override
            public void onSwipeUp() {
                Toast.makeText(getApplicationContext(), "swipe up", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSwipeDown() {
                // A swipe down adds an empty row
                custom_beens.add(new Custom_Been(null, null, null, null));
                // Only the new row is bound, so text typed into existing rows, which is not stored
                // in custom_beens, stays in their views.
                mAdapter.notifyItemInserted(custom_beens.size() - 1);
                Toast.makeText(getApplicationContext(), "swipe down", Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * a1 and a2 are the two figures a row shows, for example "-10" and "200" for rate 5 and amount
     * 200 under "Khai". text11 is null until onCreate has run.
     */
    public static void textValues(String a1, String a2){
        text11.setText(a1);
        text22.setText(a2);
    }

   /**
    * Appends t1 and t2 on every call, so calling it twice leaves four entries.
    */
   public static void spinnerValues(){
       stringArrayList.add(t1);
       stringArrayList.add(t2);
   }

    /**
     * Starts a new thread on every call, and each one keeps looping until it is interrupted.
     */
    public void listUpdate() {

        Runnable myRunnableThread = new CountDownRunner2();
        Thread myThread = new Thread( myRunnableThread );
        myThread.start();

    }

    class CountDownRunner2 implements Runnable {
        @Override
        public void run() {
            // Runs doWorkTim, then sleeps one second. An interrupt makes the sleep throw; the
            // handler restores the flag so the loop test ends the loop. Any other exception is
            // dropped and the loop goes on.
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    doWorkTim();
                    Thread.sleep(1000); // Pause of 1 second
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                } catch (Exception e) {
                }
            }
        }
    }

    public void doWorkTim() {
        // runOnUiThread queues the runnable to the main thread, so code placed inside it may touch
        // views.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });

    }


}
