/*
 * Binds each Custom_Been to a row with a rate field, an amount field and a spinner, and turns the
 * two numbers into a pair of signed whole figures. Both text watchers and the spinner listener
 * repeat one calculation. The rate is read as a fraction, multiplied by the amount and truncated,
 * then one of the two figures is made negative depending on whether the spinner shows "Khai". The
 * figures go into the row's two TextViews and to the static MainCanvas.textValues, so the
 * activity's totals show whichever row changed last.
 */
package com.elravia.cric.lagai_khai;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.elravia.cric.R;

import java.util.ArrayList;

public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {
    private ArrayList<Custom_Been> mDataset;
    public String serverResponse = "";
    /**
     * Set from the rate text just before each use in every calculation path, so a value left over
     * from another row is never read.
     */
    public float rVal;
    public Context context;
    MainCanvas mainCanvas;

    // Holds the views of one row
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView1, textView2;
        Spinner spinnerKL, spinnerT1T2;
        EditText editText1st, editText2nd;

        /**
         * Looks up each view once per inflated row, so binding does not search the layout again.
         */
        public ViewHolder(View view) {
            super(view);
            textView1 = (TextView) view.findViewById(R.id.textView1);
            textView2 = (TextView) view.findViewById(R.id.textView2);
            spinnerKL = (Spinner) view.findViewById(R.id.spinnerKL);
            editText1st = (EditText) view.findViewById(R.id.editText1st);
            editText2nd = (EditText) view.findViewById(R.id.editText2nd);
            spinnerKL = (Spinner) view.findViewById(R.id.spinnerKL);

        }

    }


    public CustomAdapter(ArrayList<Custom_Been> myDataset) {
        // Keeps the caller's list itself, so rows that MainCanvas appends appear once it notifies
        // this adapter.
        mDataset = myDataset;

    }


    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_activity, parent, false);
        ViewHolder vh = new ViewHolder(v);

        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder myHolder, final int i) {


        myHolder.textView1.setText(mDataset.get(i).getS1());
        myHolder.textView2.setText(mDataset.get(i).getS2());
        // The edit texts are filled before this bind attaches its watchers below, so these two
        // calls do not run this bind's calculation.
        myHolder.editText1st.setText(mDataset.get(i).getS3());
        myHolder.editText2nd.setText(mDataset.get(i).getS4());



        myHolder.editText1st.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                // Both fields must be non-empty; the values need not be final, since this runs on
                // each keystroke.
                if (myHolder.editText1st.getText().toString().length() > 0 && myHolder.editText2nd.getText().toString().length() > 0) {
                    String s = myHolder.editText1st.getText().toString();
                    // A single digit rate is read as hundredths, more digits as a plain fraction
                    if (myHolder.editText1st.getText().toString().length() == 1 && myHolder.editText2nd.getText().toString().length() > 0) {
                        // A rate "05" also gives 0.05, since two or more digits go straight after
                        // the point.
                        rVal = Float.parseFloat("0.0" + s);
                    } else {
                        rVal = Float.parseFloat("0." + s);
                    }
                    // Text that is not a number makes Float.parseFloat throw
                    // NumberFormatException.
                    float nVal = Float.parseFloat(myHolder.editText2nd.getText().toString());
                    // With rate "5" and amount "200", rVal is 0.05 and results is 10.0; with rate
                    // "75" and the same amount, rVal is 0.75 and results is 150.0.
                    float results = rVal * nVal;

                    // The int cast truncates toward zero, so 12.9 becomes 12.
                    int k = (int) results;
                    // With "Khai" the computed figure is negated and the amount stays positive;
                    // otherwise the figure stays positive and the amount is negated. Rate "5" and
                    // amount "200" give -10 and 200 for "Khai", 10 and -200 otherwise.
                    if (myHolder.spinnerKL.getSelectedItem().equals("Khai")) {
                        myHolder.textView1.setText(String.valueOf(-k));
                        myHolder.textView2.setText(myHolder.editText2nd.getText().toString());
                        // Sends the amount from editText2nd, the same text textView2 now shows.
                        MainCanvas.textValues(myHolder.textView1.getText().toString(), myHolder.editText2nd.getText().toString());
                    } else {
                        myHolder.textView1.setText(String.valueOf(k));
                        // The amount is parsed again as an int, so a decimal amount such as
                        // "200.5", which Float.parseFloat accepted, throws NumberFormatException
                        // here.
                        int h = Integer.parseInt(myHolder.editText2nd.getText().toString());
                        myHolder.textView2.setText(String.valueOf(-h));
                        // Here both values come from the result views, so the amount is sent with
                        // its minus sign.
                        MainCanvas.textValues( myHolder.textView1.getText().toString(),myHolder.textView2.getText().toString());

                    }

                } else {
                    // Clearing the row does not reset MainCanvas's totals; they keep the last
                    // figures sent.
                    Log.e("Hi", "errroooorrrrrrrs no any value");
                    myHolder.textView1.setText("");
                    myHolder.textView2.setText("");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        // Same calculation as the rate watcher, so editing either field in any order yields the
        // same result.
        myHolder.editText2nd.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                if (myHolder.editText1st.getText().toString().length() > 0 && myHolder.editText2nd.getText().toString().length() > 0) {
                    String s = myHolder.editText1st.getText().toString();
                    if (myHolder.editText1st.getText().toString().length() == 1 && myHolder.editText2nd.getText().toString().length() > 0) {
                        rVal = Float.parseFloat("0.0" + s);
                    } else {
                        rVal = Float.parseFloat("0." + s);
                    }
                    float nVal = Float.parseFloat(myHolder.editText2nd.getText().toString());
                    float results = rVal * nVal;

                    int k = (int) results;
                    if (myHolder.spinnerKL.getSelectedItem().equals("Khai")) {
                        myHolder.textView1.setText(String.valueOf(-k));
                        myHolder.textView2.setText(myHolder.editText2nd.getText().toString());
                        // As in the rate watcher, the unsigned amount is sent from editText2nd.
                        MainCanvas.textValues(myHolder.textView1.getText().toString(), myHolder.editText2nd.getText().toString());

                    } else {
                        myHolder.textView1.setText(String.valueOf(k));
                        int h = Integer.parseInt(myHolder.editText2nd.getText().toString());
                        myHolder.textView2.setText(String.valueOf(-h));
                        MainCanvas.textValues( myHolder.textView1.getText().toString(),myHolder.textView2.getText().toString());

                    }

                } else {
                    Log.e("Hi", "errroooorrrrrrrs no any value");
                    myHolder.textView1.setText("");
                    myHolder.textView2.setText("");
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });



        // Recomputes when the choice changes so the signs flip, but only if both fields are filled
        // and a result already shows in textView1; otherwise both results are cleared.
        myHolder.spinnerKL.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (myHolder.spinnerKL.getSelectedItem().equals("Khai")) {
                    // A non-empty textView1 means an earlier calculation has run, so a cleared row
                    // stays cleared until a text field changes.
                    if (myHolder.editText1st.getText().toString().length() > 0 && myHolder.editText2nd.getText().toString().length() > 0 && myHolder.textView1.getText().toString().length() > 0 && myHolder.textView1.getText().toString().length() > 0) {
                        String s = myHolder.editText1st.getText().toString();
                        if (myHolder.editText1st.getText().toString().length() == 1 && myHolder.editText2nd.getText().toString().length() > 0) {
                            rVal = Float.parseFloat("0.0" + s);
                        } else {
                            rVal = Float.parseFloat("0." + s);
                        }
                        float nVal = Float.parseFloat(myHolder.editText2nd.getText().toString());
                        float results = rVal * nVal;

                        int k = (int) results;
                        if (myHolder.spinnerKL.getSelectedItem().equals("Khai")) {
                            myHolder.textView1.setText(String.valueOf(-k));
                            myHolder.textView2.setText(myHolder.editText2nd.getText().toString());
                            // Passes textView2, which is already signed.
                            MainCanvas.textValues(myHolder.textView1.getText().toString(), myHolder.textView2.getText().toString());
                        } else {
                            myHolder.textView1.setText(String.valueOf(k));
                            int h = Integer.parseInt(myHolder.editText2nd.getText().toString());
                            myHolder.textView2.setText(String.valueOf(-h));
                            // Sends the negated amount, matching what textView2 shows.
                            MainCanvas.textValues(myHolder.textView1.getText().toString(), myHolder.textView2.getText().toString());

                        }

                    } else {
                        myHolder.textView1.setText("");
                        myHolder.textView2.setText("");
                    }
                } else {
                    // Same test as the "Khai" branch, so switching away from "Khai" also needs an
                    // existing result before it recomputes.
                    if (myHolder.editText1st.getText().toString().length() > 0 && myHolder.editText2nd.getText().toString().length() > 0 && myHolder.textView1.getText().toString().length() > 0 && myHolder.textView1.getText().toString().length() > 0) {
                        String s = myHolder.editText1st.getText().toString();
                        if (myHolder.editText1st.getText().toString().length() == 1 && myHolder.editText2nd.getText().toString().length() > 0) {
                            rVal = Float.parseFloat("0.0" + s);
                        } else {
                            rVal = Float.parseFloat("0." + s);
                        }
                        float nVal = Float.parseFloat(myHolder.editText2nd.getText().toString());
                        float results = rVal * nVal;

                        int k = (int) results;

                        if (myHolder.spinnerKL.getSelectedItem().equals("Khai")) {
                            myHolder.textView1.setText(String.valueOf(-k));
                            myHolder.textView2.setText(myHolder.editText2nd.getText().toString());
                            MainCanvas.textValues(myHolder.textView1.getText().toString(), myHolder.textView2.getText().toString());
                        } else {
                            myHolder.textView1.setText(String.valueOf(k));
                            int h = Integer.parseInt(myHolder.editText2nd.getText().toString());
                            // Again parsed as an int, so a decimal amount throws here as in the
                            // watchers.
                            myHolder.textView2.setText(String.valueOf(-h));
                            MainCanvas.textValues(myHolder.textView1.getText().toString(), myHolder.textView2.getText().toString());

                        }

                    } else {
                        myHolder.textView1.setText("");
                        myHolder.textView2.setText("");
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // Counts the shared list, which grows when MainCanvas adds a row on a swipe down.
        return mDataset.size();
    }
}
