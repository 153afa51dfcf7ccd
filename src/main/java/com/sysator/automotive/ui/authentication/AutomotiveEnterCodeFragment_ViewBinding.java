/*
 * Connects AutomotiveEnterCodeFragment to its layout. It finds the submit button, toolbar, code
 * field and clear button in the root view, assigns the first three to fragment fields, and sends
 * clicks on the submit and clear buttons to onSubmitClicked and onClearClicked; unbind reverses
 * each step.
 */
package com.sysator.automotive.ui.authentication;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvolor.karta.gps.es.R;
import com.sysator.automotive.ui.common.views.AutomotiveToolbar;

public final class AutomotiveEnterCodeFragment_ViewBinding implements Unbinder {
  private AutomotiveEnterCodeFragment target;

  private View submitView;

  private View clearView;

  public AutomotiveEnterCodeFragment_ViewBinding(final AutomotiveEnterCodeFragment target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both the enterCodeButton field and the submit click handler, and the
    // assignment inside the call leaves the found view in view for the listener below. A missing
    // view or a view of the wrong type makes the lookup throw, and the quoted field name appears
    // in the error message.
    target.enterCodeButton = Utils.castView(view = Utils.findRequiredView(source, R.id.ec_button, "field 'enterCodeButton' and method 'onSubmitClicked'"), R.id.ec_button, "field 'enterCodeButton'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitClicked();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.ec_toolbar, "field 'toolbar'", AutomotiveToolbar.class);
    target.codeEditText = Utils.findRequiredViewAsType(source, R.id.ec_code, "field 'codeEditText'", EditText.class);
    // The clear button is bound only for its click; no fragment field holds it.
    view = Utils.findRequiredView(source, R.id.ec_clear_text_btn, "method 'onClearClicked'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AutomotiveEnterCodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the rest means a repeat unbind throws instead of clearing twice.
    this.target = null;

    target.enterCodeButton = null;
    target.toolbar = null;
    target.codeEditText = null;

    submitView.setOnClickListener(null);
    submitView = null;
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
