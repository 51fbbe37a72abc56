/*
 * Takes two texts from the user and opens MainCanvas with them as the "t1" and "t2" extras; while
 * either is empty, the button only marks the fields with an error.
 */
package com.elravia.cric.lagai_khai;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elravia.cric.R;

public class KhaiLagaiActivity extends AppCompatActivity {
    private Button buttonTT3;
    private TextView textViewTT1;
    private TextView editText2TT2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_khai_lagai);
        buttonTT3 = (Button)findViewById(R.id.buttonTT3);
        textViewTT1 = (TextView)findViewById(R.id.textViewTT1);
        editText2TT2 = (TextView)findViewById(R.id.editText2TT2);

        buttonTT3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // String.equals(null) is false for any string, so only the empty tests decide, and
                // both texts must be non-empty.
                if (!textViewTT1.getText().toString().equals("") && !textViewTT1.getText().toString().equals(null) &&
                        !editText2TT2.getText().toString().equals("") && !editText2TT2.getText().toString().equals(null) ){
                    Intent intent = new Intent(KhaiLagaiActivity.this, MainCanvas.class);
                    // MainCanvas reads these keys in its onCreate.
                    intent.putExtra("t1", textViewTT1.getText().toString());
                    intent.putExtra("t2", editText2TT2.getText().toString());
                    startActivity(intent);
                }
                else {
                    // Both fields get the error even when only one is empty.
                    textViewTT1.setError("Fill it...!!!");
                    editText2TT2.setError("Fill it...!!!");
                }

            }
        });

    }
}
