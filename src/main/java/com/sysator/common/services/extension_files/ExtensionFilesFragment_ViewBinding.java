/*
 * Binds the six view fields of ExtensionFilesFragment from an inflated layout, and later clears
 * them. The constructor looks up each resource id under source and casts the view to the field's
 * type. Utils.findRequiredViewAsType, a ButterKnife helper, throws if the view is missing. The
 * string passed to it names the field in that error. unbind nulls the fields and this object's own
 * target.
 */
package com.sysator.common.services.extension_files;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvolor.karta.gps.es.R;
import com.sysator.ui.common.views.OldEmptyStateView;
import com.sysator.ui.common.views.RoundedProgressView;

public class ExtensionFilesFragment_ViewBinding implements Unbinder {
  private ExtensionFilesFragment target;

  public ExtensionFilesFragment_ViewBinding(ExtensionFilesFragment target, View source) {
    this.target = target;

    // All six lookups run in the constructor, so a layout that lacks any of these ids fails at
    // bind time, not on first use.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.expansion_files_progress_bar, "field 'progressBar'", RoundedProgressView.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.empty_state_view, "field 'stateView'", OldEmptyStateView.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.expansion_files_button2, "field 'cancelButton'", TextView.class);
    target.actionButton = Utils.findRequiredViewAsType(source, R.id.expansion_files_button1, "field 'actionButton'", ViewGroup.class);
    target.actionButtonText = Utils.findRequiredViewAsType(source, R.id.expansion_files_button1_text, "field 'actionButtonText'", TextView.class);
    target.retryButton = Utils.findRequiredViewAsType(source, R.id.expansion_files_retry, "field 'retryButton'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    ExtensionFilesFragment target = this.target;
    // Because target is cleared below, calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.stateView = null;
    target.cancelButton = null;
    target.actionButton = null;
    target.actionButtonText = null;
    target.retryButton = null;
  }
}
