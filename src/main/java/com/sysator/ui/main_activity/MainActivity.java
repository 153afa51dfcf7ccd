package com.sysator.ui.main_activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.melvolor.karta.gps.es.R;

public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
    }
}
