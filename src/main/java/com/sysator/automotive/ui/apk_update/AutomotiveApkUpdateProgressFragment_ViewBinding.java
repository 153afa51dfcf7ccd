/*
 * Looks up the progress screen's cancel button, progress bar and illustration in the inflated
 * layout and assigns them to the fragment's fields. unbind nulls them again.
 */
package com.sysator.automotive.ui.apk_update;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvolor.karta.gps.es.R;
import com.sysator.ui.common.views.RoundedProgressView;

public final class AutomotiveApkUpdateProgressFragment_ViewBinding implements Unbinder {
	private AutomotiveApkUpdateProgressFragment target;

	public AutomotiveApkUpdateProgressFragment_ViewBinding(AutomotiveApkUpdateProgressFragment target, View source) {
		this.target = target;

		// The cancel button is bound as a plain View with no click binding here. Its listener is
		// set in onViewCreated.
		target.cancelButton = Utils.findRequiredView(source, R.id.cancel_button, "field 'cancelButton'");
		target.progressBar = Utils.findRequiredViewAsType(source, com.melvolor.karta.gps.es.R.id.progress_bar, "field 'progressBar'", RoundedProgressView.class);
		target.illustration = Utils.findRequiredViewAsType(source, R.id.illustration, "field 'illustration'", ImageView.class);
	}

	@Override
	public final void unbind() {
		AutomotiveApkUpdateProgressFragment target = this.target;
		// Throws on a repeated unbind, since the first call nulls target.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.cancelButton = null;
		target.progressBar = null;
		target.illustration = null;
	}
}
