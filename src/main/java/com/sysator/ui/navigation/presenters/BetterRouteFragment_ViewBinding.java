/*
 * Binds BetterRouteFragment's four view fields and two click handlers to views found in the
 * inflated layout. Clearing those references again is the job of unbind. The two clickable views
 * are kept in fields only so that unbind can detach their listeners. A binding may be unbound
 * once; a second unbind throws.
 */
package com.sysator.ui.navigation.presenters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvolor.karta.gps.es.R;
import com.sysator.ui.common.views.NCircularProgressButton;

public class BetterRouteFragment_ViewBinding implements Unbinder {
    private BetterRouteFragment target;
    private View cancelButtonView;
    private View navigateButtonView;

    public BetterRouteFragment_ViewBinding(final BetterRouteFragment target, View source) {
        this.target = target;
        // findRequiredView throws if the id is absent from source. The description string names
        // the field or method that needed the view in that error message.
        target.betterRouteContainer = Utils.findRequiredView(source, R.id.better_route_container, "field 'betterRouteContainer'");
        target.saveTimeTxt = Utils.findRequiredViewAsType(source, R.id.better_route_time_txt, "field 'saveTimeTxt'", TextView.class);
        target.routeNameTxt = Utils.findRequiredViewAsType(source, R.id.better_route_detour_txt, "field 'routeNameTxt'", TextView.class);
        target.betterRouteCountdown = Utils.findRequiredViewAsType(source, R.id.better_route_cancel_pb, "field 'betterRouteCountdown'", NCircularProgressButton.class);
        // This view is found only to attach the click listener, so no fragment field holds it.
        View view = Utils.findRequiredView(source, R.id.better_route_cancel_btn, "method 'onCancelClicked'");
        this.cancelButtonView = view;
        // DebouncingOnClickListener drops rapid repeated clicks. Its callback, doClick,
        // forwards to the fragment's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p) {
                target.onCancelClicked();
            }
        });
        // The same local variable is reused for the navigate button after the cancel view has been
        // saved in its field.
        view = Utils.findRequiredView(source, R.id.better_route_go_to_btn, "method 'onNavigateClicked'");
        this.navigateButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p) {
                target.onNavigateClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing target first marks the binding as used, so a second unbind hits the exception.
        BetterRouteFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.betterRouteContainer = null;
        target.saveTimeTxt = null;
        target.routeNameTxt = null;
        target.betterRouteCountdown = null;
        // The listeners are detached so the views no longer hold the anonymous listeners, which
        // reference the fragment.
        this.cancelButtonView.setOnClickListener(null);
        this.cancelButtonView = null;
        this.navigateButtonView.setOnClickListener(null);
        this.navigateButtonView = null;
    }
}
