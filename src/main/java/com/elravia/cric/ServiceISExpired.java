package com.elravia.cric;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class ServiceISExpired extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_isexpired);

    }
}
