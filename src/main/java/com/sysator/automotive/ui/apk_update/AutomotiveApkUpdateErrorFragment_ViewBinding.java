/*
 * Wires up the error fragment's views and clicks. The constructor looks up each required view in
 * the inflated layout and attaches debounced click listeners that call onCancelClicked and
 * onRetryClicked. unbind reverses this, and the click views are kept so their listeners can be
 * cleared then.
 */
package com.sysator.automotive.ui.apk_update;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvolor.karta.gps.es.R;

public final class AutomotiveApkUpdateErrorFragment_ViewBinding implements Unbinder {
	private AutomotiveApkUpdateErrorFragment target;

	private View cancelView;
	private View retryView;

	public AutomotiveApkUpdateErrorFragment_ViewBinding(final AutomotiveApkUpdateErrorFragment target, View source) {
		this.target = target;

		View view;
		// The required-view lookups throw if an id is absent or has the wrong type, so the layout
		// must contain all four ids.
		target.errorMsg = Utils.findRequiredViewAsType(source, R.id.error_message, "field 'errorMsg'", TextView.class);
		target.illustration = Utils.findRequiredViewAsType(source, R.id.illustration, "field 'illustration'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.cancel_button, "method 'onCancelClicked'");
		cancelView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public final void doClick(View v) {
				target.onCancelClicked();
			}
		});
		view = Utils.findRequiredView(source, R.id.retry_button, "method 'onRetryClicked'");
		retryView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public final void doClick(View v) {
				target.onRetryClicked();
			}
		});
	}

	@Override
	public final void unbind() {
		AutomotiveApkUpdateErrorFragment target = this.target;
		// A second unbind fails with IllegalStateException, because the first call nulls target.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.errorMsg = null;
		target.illustration = null;

		// Clearing the listeners drops the anonymous listeners' references to the fragment.
		cancelView.setOnClickListener(null);
		cancelView = null;
		retryView.setOnClickListener(null);
		retryView = null;
	}
}
