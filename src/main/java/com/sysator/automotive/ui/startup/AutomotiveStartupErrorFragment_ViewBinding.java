/*
 * Looks up the fragment's views by id in the inflated layout, assigns them to its fields, and
 * routes clicks on ase_button to onRetryClicked through the listener's doClick callback. The
 * constructor keeps the button view so that unbind can detach its listener. Unbind nulls the
 * target and every bound field, and a second call throws IllegalStateException.
 */
package com.sysator.automotive.ui.startup;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvolor.karta.gps.es.R;

public final class AutomotiveStartupErrorFragment_ViewBinding implements Unbinder {

   private AutomotiveStartupErrorFragment target;

   private View buttonView;

   public AutomotiveStartupErrorFragment_ViewBinding(final AutomotiveStartupErrorFragment target, View view) {
      this.target = target;

      // If the id is absent from the layout, findRequiredView fails with this description, naming
      // both the field and the click method that need the view.
      View button = Utils.findRequiredView(view, R.id.ase_button, "field 'button' and method 'onRetryClicked'");
      target.button = Utils.castView(button, R.id.ase_button, "field 'button'", Button.class);
      buttonView = button;
      button.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onRetryClicked();
         }
      });
      target.waitingButton = Utils.findRequiredView(view, R.id.ase_loading_map, "field 'waitingButton'");
      target.noConnectionImage = Utils.findRequiredViewAsType(view, R.id.ase_no_connection_image, "field 'noConnectionImage'", ImageView.class);
   }

   @Override
   public void unbind() {
      AutomotiveStartupErrorFragment target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clearing target before anything else makes any later unbind call hit the check above.
      this.target = null;

      target.button = null;
      target.waitingButton = null;
      target.noConnectionImage = null;

      buttonView.setOnClickListener(null);
      buttonView = null;
   }
}
