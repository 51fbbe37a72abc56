/*
 * Polls a match dashboard service about once a second and paints the returned score fields into a
 * full-screen layout. onCreate binds every view, then isInternetOn checks connectivity and, when a
 * network is up, copies the team names and match id from the launching intent and starts
 * CountDownRunner2 on its own thread. Each tick of that loop posts to the UI thread, which
 * launches a fresh SaveDataTask. The task's background step calls getData, which stores the raw
 * reply in the shared serverResponse field. Its main-thread step parses that field and writes
 * text, images and derived run and ball counts. onDestroy interrupts the thread to end the loop.
 */
package com.elravia.cric.main_frame;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elravia.cric.R;
import com.elravia.cric.ServiceHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainFrame extends AppCompatActivity {

    private ProgressDialog progressDailog;
    /**
     * Written once, on the main thread, before the polling thread is started. It is then read by
     * getData on worker threads to build the request URL.
     */
    private String matchId;
    /**
     * Shared between getData, which writes it on an AsyncTask worker thread, and onPostExecute,
     * which reads it on the main thread. It holds the latest raw reply, or exception text, and
     * stays null until the first call returns.
     */
    private String serverResponse;
    private LinearLayout LinearLayout;
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    private TextView textViewBowlerNames, textView4TeamsNamess, textView4RUNS1s, textView4RUNS2s, textView4OVERS, textView4TARGETS1s, textView4TARGETS2s, textView43MAinDispaly,
            textViewTeam2Name, textViewVik1, textViewVik2, textView2Team1NAme, textView4BatsManPlayerName, textViewmarket_box, textViewLambi, textViewLambi1, textViewLambi2, textViewrate_box, textViewFavTeamName,
            textViewOverss, textViewOver1, textViewOver2, textViewOver10, textViewOver101, textViewOver102, textViewRRR,
            textViewRun1, textViewBall1,
            textViewRun2, textViewBall2,
            textViewRun3, textViewBall3, textViewRunsToWin, textViewBallsRemaining;
    /**
     * Shows a circular picture for a recognized ball outcome. It is hidden at start and whenever
     * the prediction text is not one of the known codes.
     */
    private ImageView imageView4_6;
    /**
     * Holds only the most recently started polling thread, and this is the one onDestroy
     * interrupts.
     */
    private Thread myThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initCompponetnts, because each findViewById there
        // resolves against it.
        setContentView(R.layout.activity_main_frame);
        getSupportActionBar().hide();


        // Views must be bound before isInternetOn, which writes the team names into two of them
        // and starts the polling that writes the rest.
        initCompponetnts();

        // The Boolean result is ignored here; the useful effect is starting the poll or showing
        // the toast.
        isInternetOn();
    }

    /**
     * If the mobile or the Wi-Fi network is connected or connecting, this reads the "team1", "team2"
     * and "id" extras and starts polling. Otherwise, if one reports DISCONNECTED, a toast is shown;
     * any other state combination does nothing. The result is false on every path.
     */
    public final boolean isInternetOn() {

        // get Connectivity Manager object to check connection
        ConnectivityManager connec =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // Check for network connections
        if (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() ==
                android.net.NetworkInfo.State.CONNECTED ||
                connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() ==
                        android.net.NetworkInfo.State.CONNECTING ||
                connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() ==
                        android.net.NetworkInfo.State.CONNECTING ||
                connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() ==
                        android.net.NetworkInfo.State.CONNECTED) {

            Intent intent = getIntent();
            // Both extras may be absent, and TextView.setText then shows nothing for a null
            // string.
            textView2Team1NAme.setText(intent.getStringExtra("team1"));
            textViewTeam2Name.setText(intent.getStringExtra("team2"));
            // matchId goes straight into the request query string; a missing extra makes the
            // concatenation read "mid=null".
            matchId = intent.getStringExtra("id");
            // Started only after matchId is assigned, because the first background fetch builds
            // its URL from it.
            webServiceMy();

        } else if (
                connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() ==
                        android.net.NetworkInfo.State.DISCONNECTED ||
                        connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() ==
                                android.net.NetworkInfo.State.DISCONNECTED) {

            Toast.makeText(this, "Please check internet connections....", Toast.LENGTH_LONG).show();

            return false;
        }
        return false;
    }

    /**
     * Resolves every view used by the result handler into its field. It must run after
     * setContentView and before any task result arrives, or the setText calls would hit null
     * fields.
     */
    public void initCompponetnts() {
        textView2Team1NAme = (TextView) findViewById(R.id.textView2Team1NAme);
        textViewTeam2Name = (TextView) findViewById(R.id.textViewTeam2Name);
        textView43MAinDispaly = (TextView) findViewById(R.id.textView43MAinDispaly);
        textView4TeamsNamess = (TextView) findViewById(R.id.textView4TeamsNamess);
        textView4RUNS1s = (TextView) findViewById(R.id.textView4RUNS1s);
        textView4RUNS2s = (TextView) findViewById(R.id.textView4RUNS2s);
        textView4OVERS = (TextView) findViewById(R.id.textView4OVERS);
        textView4TARGETS1s = (TextView) findViewById(R.id.textView4TARGETS1s);

        textView4TARGETS2s = (TextView) findViewById(R.id.textView4TARGETS2s);
        textViewVik1 = (TextView) findViewById(R.id.textViewVik1);
        textViewVik2 = (TextView) findViewById(R.id.textViewVik2);

        textViewBowlerNames = (TextView) findViewById(R.id.textViewBowlerNames);
        textViewmarket_box = (TextView) findViewById(R.id.textViewmarket_box);
        textViewrate_box = (TextView) findViewById(R.id.textViewrate_box);

        textViewFavTeamName = (TextView) findViewById(R.id.textViewFavTeamName);

        textViewOverss = (TextView) findViewById(R.id.textViewOverss);
        textViewOver1 = (TextView) findViewById(R.id.textViewOver1);
        textViewOver2 = (TextView) findViewById(R.id.textViewOver2);
        textViewOver10 = (TextView) findViewById(R.id.textViewOver10);
        textViewOver101 = (TextView) findViewById(R.id.textViewOver101);
        textViewOver102 = (TextView) findViewById(R.id.textViewOver102);
        textViewLambi = (TextView) findViewById(R.id.textViewLambi);
        textViewLambi1 = (TextView) findViewById(R.id.textViewLambi1);
        textViewLambi2 = (TextView) findViewById(R.id.textViewLambi2);

        textViewRun1 = (TextView) findViewById(R.id.textViewRun1);
        textViewBall1 = (TextView) findViewById(R.id.textViewBall1);
        textViewRun2 = (TextView) findViewById(R.id.textViewRun2);
        textViewBall2 = (TextView) findViewById(R.id.textViewBall2);
        textViewRun3 = (TextView) findViewById(R.id.textViewRun3);
        textViewBall3 = (TextView) findViewById(R.id.textViewBall3);
        textViewRunsToWin = (TextView) findViewById(R.id.textViewRunsToWin);
        textViewRRR = (TextView) findViewById(R.id.textViewRRR);
        textViewBallsRemaining = (TextView) findViewById(R.id.textViewBallsRemaining);

        imageView4_6 = (ImageView) findViewById(R.id.imageView4_6);

        // Hidden until a response carries a prediction code that has a matching picture.
        imageView4_6.setVisibility(View.INVISIBLE);

    }

    /**
     * Starts a plain thread running CountDownRunner2. Each call adds another loop, and each loop
     * keeps ticking until its thread is interrupted, as onDestroy does.
     */
    public void webServiceMy() {


        Runnable myRunnableThread = new CountDownRunner2();
        // The field is overwritten on each call, so a thread started earlier can no longer be
        // reached from onDestroy.
        myThread = new Thread(myRunnableThread);
        myThread.start();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myThread != null) {
            // Interrupting either flips the loop's isInterrupted test or wakes Thread.sleep with
            // InterruptedException. In both cases CountDownRunner2 leaves its while loop.
            myThread.interrupt();
        }
    }

    /**
     * Called from the polling thread. It hops to the UI thread because AsyncTask.execute is meant
     * to be called on the main thread.
     */
    public void doWorkTim() {
        runOnUiThread(new Runnable() {
            public void run() {
                try {

                    // A new task is built on every tick, since an AsyncTask instance can be
                    // executed only once. With the default serial executor, ticks that arrive
                    // while a slow request is still running queue up behind it.
                    SaveDataTask saveDataTask = new SaveDataTask();
                    saveDataTask.execute();


                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Crops a bitmap to the ellipse inscribed in its bounds: a square image becomes a circle,
     * while a 200x100 image becomes a 200x100 oval. The input is recycled, so callers must not
     * touch it afterwards; each caller decodes a fresh copy for this reason.
     */
    private Bitmap getCircleBitmap(Bitmap bitmap) {
        // ARGB_8888 keeps an alpha channel, so the area outside the oval can stay transparent.
        final Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);

        final int color = Color.RED;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);


        paint.setAntiAlias(true);
        // Starts from fully transparent pixels, so only the oval drawn next is opaque.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        // The red colour itself never shows. The oval only marks which destination pixels are
        // opaque for the SRC_IN pass.
        canvas.drawOval(rectF, paint);

        // SRC_IN keeps source pixels only where the destination is already opaque, so the picture
        // survives inside the oval and the corners stay clear.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        // Frees the decoded resource bitmap at once; only the cropped output is kept by the
        // ImageView.
        bitmap.recycle();

        return output;
    }

    /**
     * Performs one fetch-and-render cycle: doInBackground runs the network call off the main
     * thread, then onPostExecute updates views on it. The outcome reaches onPostExecute through
     * the serverResponse field, not through the Boolean result.
     */
    class SaveDataTask extends AsyncTask<String, Void, Boolean> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Boolean doInBackground(String... strings) {
            try {
                // getData catches its own exceptions, so this catch only sees failures thrown
                // outside its try block. Any of them yields false.
                return getData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        protected void onPostExecute(Boolean result) {
            // The result argument is not consulted; the branch below tests serverResponse
            // directly.
            super.onPostExecute(result);


            // On failure getData stores e.toString(), which is not empty, so a failed call fails
            // JSON parsing below, and its catch shows the same toast.
            if (serverResponse == null || serverResponse.equals("")) {
                Toast.makeText(getApplicationContext(), "Server Not responding", Toast.LENGTH_LONG).show();
            } else {


                try {
                    // The reply must be a JSON object holding a "score" array. If the key is
                    // missing or not an array, getJSONArray throws JSONException, which the catch
                    // below turns into the same toast.
                    JSONObject jsonObject = new JSONObject(serverResponse);
                    JSONArray jsonArray = jsonObject.getJSONArray("score");
                    // Every element writes to the same views, so with several elements only the
                    // last one's values remain on screen. An empty array leaves the screen
                    // unchanged.
                    for (int h = 0; h < jsonArray.length(); h++) {
                        JSONObject c = jsonArray.getJSONObject(h);
                        // optString returns an empty string for an absent key, so a missing field
                        // blanks its view instead of throwing.
                        String score_prediction = c.optString("score_prediction");
                        String score_team = c.optString("score_team");
                        String score_target1 = c.optString("score_target1");
                        String score_target2 = c.optString("score_target2");
                        String score_overs = c.optString("score_overs");
                        String score_runs1 = c.optString("score_runs1");
                        String score_runs2 = c.optString("score_runs2");
                        String bowler = c.optString("bowler");
                        String score_player1 = c.optString("score_player1");
                        String score_player2 = c.optString("score_player2");
                        String score_blue = c.optString("score_blue");
                        String score_red = c.optString("score_red");


                        String score_sectionovers = c.optString("score_sectionovers");
                        String score_section1 = c.optString("score_section1");
                        String score_section2 = c.optString("score_section2");
                        String score_sectionovers2 = c.optString("score_sectionovers2");
                        String ovrsectn1 = c.optString("ovrsectn1");
                        String ovrsectn2 = c.optString("ovrsectn2");
                        String score_lambi3 = c.optString("score_lambi3");
                        String score_lambi1 = c.optString("score_lambi1");
                        String score_lambi2 = c.optString("score_lambi2");
                        String score_runneeded = c.optString("score_runneeded");
                        String score_ballremaining = c.optString("score_ballremaining");

                        String fvrt_team = c.optString("fvrt_team");


                        // Matching is exact and case-sensitive. A known code clears the main text
                        // and shows its picture, with "Wicket" and "RunOut" sharing one image.
                        // Each branch decodes a new bitmap, because getCircleBitmap recycles the
                        // one it is given.
                        if (score_prediction.equals("6")) {

                            textView43MAinDispaly.setText("");
                            imageView4_6.setVisibility(View.VISIBLE);
                            Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.ssix);

                            imageView4_6.setImageBitmap(getCircleBitmap(bm));
                        } else if (score_prediction.equals("4")) {

                            textView43MAinDispaly.setText("");
                            imageView4_6.setVisibility(View.VISIBLE);
                            Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.four_img);
                            imageView4_6.setImageBitmap(getCircleBitmap(bm));
                        } else if (score_prediction.equals("Wicket") || score_prediction.equals("RunOut")) {

                            textView43MAinDispaly.setText("");
                            imageView4_6.setVisibility(View.VISIBLE);
                            Bitmap bm = BitmapFactory
                                    .decodeResource(getResources(), R.drawable.out);
                            imageView4_6.setImageBitmap(getCircleBitmap(bm));
                        } else if (score_prediction.equals("ThirdUmpire")) {
                            textView43MAinDispaly.setText("");
                            imageView4_6.setVisibility(View.VISIBLE);
                            Bitmap bm = BitmapFactory
                                    .decodeResource(getResources(), R.drawable.thirdump);
                            imageView4_6.setImageBitmap(getCircleBitmap(bm));
                        } else if (score_prediction.equals("1")) {
                            textView43MAinDispaly.setText("");
                            imageView4_6.setVisibility(View.VISIBLE);
                            Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.one);
                            imageView4_6.setImageBitmap(getCircleBitmap(bm));

                        } else if (score_prediction.equals("2")) {
                            textView43MAinDispaly.setText("");
                            imageView4_6.setVisibility(View.VISIBLE);
                            Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.two);
                            imageView4_6.setImageBitmap(getCircleBitmap(bm));
                        } else if (score_prediction.equals("3")) {
                            textView43MAinDispaly.setText("");
                            imageView4_6.setVisibility(View.VISIBLE);
                            Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.three);
                            imageView4_6.setImageBitmap(getCircleBitmap(bm));
                        } else if (score_prediction.equals("0")) {
                            textView43MAinDispaly.setText("");
                            imageView4_6.setVisibility(View.VISIBLE);
                            Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.zero);
                            imageView4_6.setImageBitmap(getCircleBitmap(bm));
                        } else if (score_prediction.equals("BALL")) {
                            textView43MAinDispaly.setText("");
                            imageView4_6.setVisibility(View.VISIBLE);
                            Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.ball);
                            imageView4_6.setImageBitmap(getCircleBitmap(bm));
                        } else {

                            // Any other prediction, including an empty one, is shown as plain text
                            // and the picture is hidden.
                            textView43MAinDispaly.setText(score_prediction);
                            imageView4_6.setVisibility(View.INVISIBLE);
                        }

                        // These fields are copied verbatim. The derived figures below read some of
                        // these views back, so these writes must come first.
                        textView4TeamsNamess.setText(score_team);
                        textView4TARGETS1s.setText(score_target1);
                        textView4TARGETS2s.setText(score_target2);
                        textView4OVERS.setText(score_overs);
                        textView4RUNS1s.setText(score_runs1);
                        textView4RUNS2s.setText(score_runs2);

                        textViewVik1.setText(score_player1);
                        textViewVik2.setText(score_player2);

                        textViewBowlerNames.setText(bowler);

                        textViewmarket_box.setText(score_blue);

                        textViewrate_box.setText(score_red);

                        textViewFavTeamName.setText(fvrt_team);

                        textViewRunsToWin.setText(score_runneeded);
                        textViewBallsRemaining.setText(score_ballremaining);


                        // "" and "--" mark a value as missing, and the rate then shows "0.0", as it
                        // does with "0" balls left. Any other non-numeric text makes parseFloat
                        // throw NumberFormatException, which the JSONException catch does not handle.
                        if (score_runneeded.equals("") || score_runneeded.equals("--")
                                || score_ballremaining.equals("") || score_ballremaining.equals("--")
                                || score_ballremaining.equals("0")) {
                            textViewRRR.setText("0.0");
                        } else {

                            // required run rate: runs needed per remaining over
                            float run1 = Float.parseFloat(score_runneeded);
                            // Example: "45" runs needed with "30" balls left gives 30 / 6 = 5
                            // overs and 45 / 5 = 9.00.
                            float ballRemaningInOver = Float.parseFloat(score_ballremaining) / 6;

                            // A division by zero is avoided for the "0" case above, since that
                            // string is routed to the "0.0" branch.
                            float runRates = run1 / ballRemaningInOver;
                            // Prints two decimals, so a rate of 7.5 shows as 7.50.
                            textViewRRR.setText(String.format("%.02f", runRates));
                        }

                        textViewOverss.setText(score_sectionovers);
                        textViewOver1.setText(score_section1);

                        textViewOver2.setText(score_section2);
                        textViewOver10.setText(score_sectionovers2);
                        textViewOver101.setText(ovrsectn1);
                        textViewOver102.setText(ovrsectn2);
                        textViewLambi.setText(score_lambi3);
                        textViewLambi1.setText(score_lambi1);
                        textViewLambi2.setText(score_lambi2);

                        // The checks read back the text just written, which equals score_runs1 and
                        // score_section2, so they test the same values that are parsed below. Any
                        // of "", "--" or blank clears the gap view.
                        if (textView4RUNS1s.getText().toString().equals("") || textView4RUNS1s.getText().toString().equals(null)
                                || textView4RUNS1s.getText().toString().equals("--")
                                || textViewOver2.getText().toString().equals("") || textViewOver2.getText().toString()
                                .equals(null) || textViewOver2.getText().toString().equals("--")) {
                            textViewRun1.setText("");
                            Log.e("Errrorr", "erfddddf");
                        } else {
                            double runs = Double.parseDouble(score_runs1);
                            double sectionRuns = Double.parseDouble(score_section2);
                            // Math.abs makes the order of subtraction irrelevant, and the cast
                            // truncates: 85 runs against a section figure of 120.5 gives 35.5,
                            // shown as 35.
                            int runGap = (int) Math.abs(runs - sectionRuns);
                            textViewRun1.setText(String.valueOf(runGap));
                        }
                        // Same gap as above, against ovrsectn2, which was written into
                        // textViewOver102.
                        if (textView4RUNS1s.getText().toString().equals("") || textView4RUNS1s.getText().toString().equals(null)
                                || textView4RUNS1s.getText().toString().equals("--")
                                || textViewOver102.getText().toString().equals("") || textViewOver102.getText().toString().equals(null)
                                || textViewOver102.getText().toString().equals("--")) {
                            Log.e("Errrorr", "erfddddf");
                            textViewRun2.setText("");
                        } else {
                            double runs = Double.parseDouble(score_runs1);
                            double sectionRuns = Double.parseDouble(ovrsectn2);
                            int runGap = (int) Math.abs(runs - sectionRuns);
                            textViewRun2.setText(String.valueOf(runGap));
                        }
                        // Same gap again, against score_lambi2, which was written into
                        // textViewLambi2.
                        if (textView4RUNS1s.getText().toString().equals("") || textView4RUNS1s.getText().toString().equals(null)
                                || textView4RUNS1s.getText().toString().equals("--")
                                || textViewLambi2.getText().toString().equals("") || textViewLambi2.getText().toString().equals(null)
                                || textViewLambi2.getText().toString().equals("--")) {
                            Log.e("Errrorr", "erfddddf");
                            textViewRun3.setText("");
                        } else {
                            double runs = Double.parseDouble(score_runs1);
                            double sectionRuns = Double.parseDouble(score_lambi2);
                            int runGap = (int) Math.abs(runs - sectionRuns);
                            textViewRun3.setText(String.valueOf(runGap));
                        }
                        // Computes balls left until the section's over mark, from
                        // score_sectionovers and score_overs as written into their views. A blank
                        // or "--" in either one clears the view.
                        if (textViewOverss.getText().toString().equals("") ||
                                textViewOverss.getText().toString().equals(null) || textViewOverss.getText().toString().equals("--")
                                || textView4OVERS.getText().toString().equals("") || textView4OVERS.getText().toString()
                                .equals(null) || textView4OVERS.getText().toString().equals("--")) {
                            Log.e("Errrorr", "erfddddf");
                            textViewBall1.setText("");
                        } else {

                            // overs like "12.3" mean 12 overs and 3 balls
                            double sectionBalls = Integer.parseInt(score_sectionovers) * 6;
                            // Overs use cricket notation, with the decimal digit counting balls.
                            // Example: "12.3" gives 12 * 6 + 3 = 75 balls, and a section mark of
                            // "20" gives 120 - 75 = 45.
                            double overs = Double.parseDouble(score_overs);
                            // 12.3 % 1 is only close to 0.3 in floating point, so the product is
                            // close to 3 but not exact. Math.round on the next line removes that
                            // error.
                            double ballsBowled = (int) overs * 6 + (overs % 1) * 10;
                            // Math.round returns a long, which is narrowed to int for display. A
                            // mark already passed yields a negative number.
                            int ballGap = (int) Math.round(sectionBalls - ballsBowled);
                            textViewBall1.setText(String.valueOf(ballGap));
                        }
                        if (textViewOver10.getText().toString().equals("") || textViewOver10.getText().toString().equals(null)
                                || textViewOver10.getText().toString().equals("--")
                                || textView4OVERS.getText().toString().equals("") || textView4OVERS.getText().toString()
                                .equals(null) || textView4OVERS.getText().toString().equals("--")) {
                            Log.e("Errrorr", "erfddddf");
                            textViewBall2.setText("");
                        } else {

                            // Same ball count, against the over mark in score_sectionovers2.
                            double sectionBalls = Integer.parseInt(score_sectionovers2) * 6;
                            double overs = Double.parseDouble(score_overs);
                            double ballsBowled = (int) overs * 6 + (overs % 1) * 10;
                            int ballGap = (int) Math.round(sectionBalls - ballsBowled);
                            textViewBall2.setText(String.valueOf(ballGap));
                        }
                        if (textViewLambi.getText().toString().equals("") || textViewLambi.getText().toString().equals(null)
                                || textViewLambi.getText().toString().equals("--")
                                || textView4OVERS.getText().toString().equals("") || textView4OVERS.getText().toString()
                                .equals(null) || textView4OVERS.getText().toString().equals("--")) {
                            Log.e("Errrorr", "erfddddf");
                            textViewBall3.setText("");
                        } else {

                            // Same ball count, against the over mark in score_lambi3.
                            double sectionBalls = Integer.parseInt(score_lambi3) * 6;
                            double overs = Double.parseDouble(score_overs);
                            double ballsBowled = (int) overs * 6 + (overs % 1) * 10;
                            int ballGap = (int) Math.round(sectionBalls - ballsBowled);
                            textViewBall3.setText(String.valueOf(ballGap));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Only JSON errors are caught here. The toast text matches the empty-response
                    // case, so the user sees one message for both failures.
                    Toast.makeText(getApplicationContext(), "Server Not responding", Toast.LENGTH_LONG).show();
                }

            }

        }
    }

    /**
     * Runs on the AsyncTask worker thread. It returns true only for a non-null, non-empty reply,
     * and always leaves its outcome in serverResponse for onPostExecute.
     */
    public Boolean getData() {
        // matchId is appended without encoding, so it must already be valid in a query string.
        String URL_DATA = "http://livescore.example/webservices/dashboard.php?mid=" + matchId;
        try {
            ServiceHandler sh = new ServiceHandler();
            // Stored in the field before any check, so an empty or null reply is also visible to
            // onPostExecute, which then shows the toast.
            serverResponse = sh.makeServiceCall(URL_DATA, 1);
            if (serverResponse == null || serverResponse.isEmpty()) {
                return false;

            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Exception text replaces any earlier reply, so the next render attempt never reuses
            // stale data from a previous tick.
            serverResponse = e.toString();
            return false;
        }

    }

    /**
     * Inner, non-static class, so each run calls doWorkTim on the activity that created it. One
     * iteration posts a single task and then waits a second; it does not wait for that task to
     * finish.
     */
    class CountDownRunner2 implements Runnable {
        public void run() {
            // The interrupt flag is the only exit condition of this loop.
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    doWorkTim();
                    Thread.sleep(1000); // Pause of 1 Second
                } catch (InterruptedException e) {
                    // Thread.sleep clears the flag when it throws, so it is set again here to make
                    // the while test end the loop. Any other exception is swallowed and polling
                    // continues.
                    Thread.currentThread().interrupt();
                } catch (Exception e) {
                }
            }
        }


    }
}
