/*
 * Adds the dialog's recycler_view binding on top of the base dialog's bindings and clears it again
 * on unbind, before the base class clears its own.
 */
package com.sysator.automotive.ui.nearby;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.melvolor.karta.gps.es.R;
import com.sysator.automotive.ui.common.fragments.AutomotiveAbstractDialog_ViewBinding;
import com.sysator.automotive.ui.common.views.AutomotiveRecyclerView;

public class AutomotiveCategorySelectionDialog_ViewBinding extends AutomotiveAbstractDialog_ViewBinding {
  private AutomotiveCategorySelectionDialog target;

  @UiThread
  public AutomotiveCategorySelectionDialog_ViewBinding(AutomotiveCategorySelectionDialog target, View source) {
    // The base binding runs first, so the shared dialog views are bound before this class adds
    // recyclerView.
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", AutomotiveRecyclerView.class);
  }

  @Override
  public void unbind() {
    AutomotiveCategorySelectionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // The own field is cleared first, then the base class releases the views it bound.
    super.unbind();
  }
}
