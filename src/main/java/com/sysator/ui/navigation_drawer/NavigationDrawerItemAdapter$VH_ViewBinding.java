/*
 * Looks up the four views of a drawer row by id and assigns them into a VH, and unbind clears them
 * again. findRequiredViewAsType casts each view to its field's type and fails when the id is
 * absent from the row passed in as source.
 */
package com.sysator.ui.navigation_drawer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvolor.karta.gps.es.R;
import com.sysator.common.views.TintableImageView;

public class NavigationDrawerItemAdapter$VH_ViewBinding implements Unbinder {
  private NavigationDrawerItemAdapter.VH target;

  public NavigationDrawerItemAdapter$VH_ViewBinding(NavigationDrawerItemAdapter.VH target,
      View source) {
    this.target = target;

    target.indicator = Utils.findRequiredViewAsType(source, R.id.image_view_indicator, "field 'indicator'", ImageView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.image_view_icon, "field 'icon'", TintableImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'text'", TextView.class);
    target.extraInfo = Utils.findRequiredViewAsType(source, R.id.extra_info, "field 'extraInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    NavigationDrawerItemAdapter.VH target = this.target;
    // A second unbind throws, because the first call has already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator = null;
    target.icon = null;
    target.text = null;
    target.extraInfo = null;
  }
}
