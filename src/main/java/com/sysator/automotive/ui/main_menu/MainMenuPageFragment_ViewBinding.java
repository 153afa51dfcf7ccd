/*
 * Binds the single container layout of a MainMenuPageFragment and clears it on unbind. The stored
 * target guards against clearing twice.
 */
package com.sysator.automotive.ui.main_menu;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvolor.karta.gps.es.R;

public final class MainMenuPageFragment_ViewBinding implements Unbinder
{
    private MainMenuPageFragment target;
    
    public MainMenuPageFragment_ViewBinding(final MainMenuPageFragment target, final View view) {
        this.target = target;
        // Throws if the id is absent or the view is not a LinearLayout, so the field is never left
        // null after binding.
        target.containerForSliderChild = Utils.findRequiredViewAsType(view, R.id.container_for_slider_child, "field 'containerForSliderChild'", LinearLayout.class);
    }
    
    @Override
    public final void unbind() {
        final MainMenuPageFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first is what makes a repeated unbind hit the exception above.
        this.target = null;
        target.containerForSliderChild = null;
    }
}
