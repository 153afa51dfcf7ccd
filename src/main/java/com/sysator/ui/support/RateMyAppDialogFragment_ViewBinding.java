/*
 * Butter Knife binder for RateMyAppDialogFragment. The constructor looks up each view in the
 * inflated layout, stores it in the fragment's field and wires its click to the matching fragment
 * method; unbind undoes all of that. The clicked views are also kept here, so unbind can detach
 * their listeners after the fragment's fields are cleared.
 */
package com.sysator.ui.support;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvolor.karta.gps.es.R;

public class RateMyAppDialogFragment_ViewBinding implements Unbinder {
  private RateMyAppDialogFragment target;

  private View rateAppPositiveView;
  private View rateAppNegativeView;
  private View rateAppMaybeLaterView;
  private View dialogRootView;

  public RateMyAppDialogFragment_ViewBinding(final RateMyAppDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and its error names the field and method from
    // this description string, so layout ids and fragment members must stay in step.
    view = Utils.findRequiredView(source, R.id.rate_app_positive, "field 'rateAppPositive' and method 'rateApp'");
    target.rateAppPositive = Utils.castView(view, R.id.rate_app_positive, "field 'rateAppPositive'", ViewGroup.class);
    rateAppPositiveView = view;
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public final void a() {
        target.rateApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.rate_app_negative, "field 'rateAppNegative' and method 'sendFeedback'");
    target.rateAppNegative = Utils.castView(view, R.id.rate_app_negative, "field 'rateAppNegative'", ViewGroup.class);
    rateAppNegativeView = view;
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public final void a() {
        target.sendFeedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.rate_app_maybe_later, "field 'rateAppMaybeLater' and method 'setMaybeLater'");
    target.rateAppMaybeLater = Utils.castView(view, R.id.rate_app_maybe_later, "field 'rateAppMaybeLater'", ViewGroup.class);
    rateAppMaybeLaterView = view;
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public final void a() {
        target.setMaybeLater();
      }
    });
    // The image id comes from the com.batch.android R class, not the app's own R, so the layout's
    // image view must carry that id. This view gets no click handler.
    target.image = Utils.findRequiredViewAsType(source, com.melvolor.karta.gps.es.R.id.image, "field 'image'", ImageView.class);
    // The root is bound only for its click and has no field in the fragment.
    view = Utils.findRequiredView(source, R.id.dialog_root, "method 'onDialogRootClick'");
    dialogRootView = view;
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public final void a() {
        target.onDialogRootClick();
      }
    });
  }

  /**
   * Nulling target first makes a second call throw IllegalStateException. Then the fragment's view
   * fields and every stored listener are released, so no view keeps the listeners that reference
   * the fragment.
   */
  @Override
  public void unbind() {
    RateMyAppDialogFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rateAppPositive = null;
    target.rateAppNegative = null;
    target.rateAppMaybeLater = null;
    target.image = null;

    rateAppPositiveView.setOnClickListener(null);
    rateAppPositiveView = null;
    rateAppNegativeView.setOnClickListener(null);
    rateAppNegativeView = null;
    rateAppMaybeLaterView.setOnClickListener(null);
    rateAppMaybeLaterView = null;
    dialogRootView.setOnClickListener(null);
    dialogRootView = null;
  }
}
