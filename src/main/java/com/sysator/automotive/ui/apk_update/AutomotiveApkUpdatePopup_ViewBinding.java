/*
 * Binds the update popup's title, subtitle and button container on top of the views that its
 * parent dialog binding already handles.
 */
package com.sysator.automotive.ui.apk_update;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melvolor.karta.gps.es.R;
import com.sysator.automotive.ui.common.fragments.AutomotiveAbstractDialog_ViewBinding;

public final class AutomotiveApkUpdatePopup_ViewBinding extends AutomotiveAbstractDialog_ViewBinding {
	private AutomotiveApkUpdatePopup target;

	public AutomotiveApkUpdatePopup_ViewBinding(AutomotiveApkUpdatePopup target, View source) {
		// The parent binds its own fields first. This class keeps a separate target reference for
		// its three fields.
		super(target, source);
		this.target = target;

		target.txtTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'txtTitle'", TextView.class);
		target.txtSubTitle = Utils.findRequiredViewAsType(source, R.id.dialog_subtitle, "field 'txtSubTitle'", TextView.class);
		target.containerForButtons = Utils.findRequiredViewAsType(source, R.id.dialog_container_for_buttons, "field 'containerForButtons'", LinearLayout.class);
	}

	@Override
	public final void unbind() {
		AutomotiveApkUpdatePopup target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.txtTitle = null;
		target.txtSubTitle = null;
		target.containerForButtons = null;

		// Own fields are cleared and target is nulled before delegating, so the parent unbind runs
		// last and performs its own cleared-bindings check.
		super.unbind();
	}
}
