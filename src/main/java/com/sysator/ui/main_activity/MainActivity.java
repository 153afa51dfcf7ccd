/*
 * The launcher activity: hosts the app's screens in R.id.main_fragment_container, where it puts
 * the ContainerFragment that holds the fragment stack, and hands back presses to the top screen,
 * then to the stack.
 */
package com.sysator.ui.main_activity;

import android.content.Intent;
import android.os.Bundle;

import com.melvolor.karta.gps.es.R;
import com.sysator.app.Application;
import com.sysator.ui.common.base.BaseActivity;
import com.sysator.ui.common.fragments.BaseFragment;
import com.sysator.ui.common.fragments.ContainerFragment;
import com.sysator.ui.common.fragments.FragmentNavigator;

public class MainActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_fragment_container, new ContainerFragment(), "container")
                    .commitNow();
        }
    }

    @Override
    public void onBackPressed() {
        final FragmentNavigator navigator = Application.getComponent().fragmentNavigator;
        final BaseFragment top = navigator.isStateSaved() ? navigator.getCurrentFragment() : null;
        if ((top == null || !top.onBackPressed()) && !navigator.canPop()) {
            super.onBackPressed();
        }
    }

    // The permission manager answers its requests through the started activity's callbacks.
    @Override
    public void onResume() {
        super.onResume();
        Application.getComponent().permissionManager.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Application.getComponent().permissionManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Application.getComponent().permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
