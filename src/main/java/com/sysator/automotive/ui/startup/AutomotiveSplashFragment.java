/*
 * Keeps SplashFragment's behavior and swaps in the automotive splash layout.
 */
package com.sysator.automotive.ui.startup;

import com.melvolor.karta.gps.es.R;
import com.sysator.ui.startup.SplashFragment;

public class AutomotiveSplashFragment extends SplashFragment {
   @Override
   public int getLayoutId() {
      return R.layout.automotive_splash_fragment;
   }
}
