/*
 * Butter Knife binder for SendFeedbackFragment. It fills the two text fields and the toolbar, each
 * of which must exist in the layout, and routes clicks on the email container to onEmailClick. The
 * container is bound only for its click, so it is kept here rather than in the fragment.
 */
package com.sysator.ui.support;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvolor.karta.gps.es.R;

public class SendFeedbackFragment_ViewBinding implements Unbinder {
  private SendFeedbackFragment target;

  private View emailContainerView;

  public SendFeedbackFragment_ViewBinding(final SendFeedbackFragment target, View source) {
    this.target = target;

    View view;
    target.emailAddress = Utils.findRequiredViewAsType(source, R.id.email_address, "field 'emailAddress'", EditText.class);
    target.emailBody = Utils.findRequiredViewAsType(source, R.id.email_body, "field 'emailBody'", EditText.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.email_container, "method 'onEmailClick'");
    emailContainerView = view;
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public final void a() {
        target.onEmailClick();
      }
    });
  }

  /**
   * Nulling target first makes a repeated call fail with IllegalStateException before it reaches
   * the already cleared container reference. It then clears the fragment's fields and detaches the
   * container's listener.
   */
  @Override
  public void unbind() {
    SendFeedbackFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.emailAddress = null;
    target.emailBody = null;
    target.toolbar = null;

    emailContainerView.setOnClickListener(null);
    emailContainerView = null;
  }
}
