/*
 * The launcher activity: hosts the app's screens in R.id.main_fragment_container.
 */
package com.sysator.ui.main_activity;

import android.os.Bundle;

import com.melvolor.karta.gps.es.R;
import com.sysator.ui.common.base.BaseActivity;

public class MainActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
    }
}
