/*
 * Screen shown after an update download fails. It shows the themed error illustration and a
 * message resource passed in under "message_key". Cancel ends the update flow, and retry replaces
 * this screen with a fresh progress screen.
 */
package com.sysator.automotive.ui.apk_update;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvolor.karta.gps.es.R;
import com.sysator.app.Application;
import com.sysator.automotive.ui.illustrations.AutomotiveIcons;
import com.sysator.ui.common.fragments.BaseFragment;
import com.sysator.ui.common.fragments.FragmentNavigator;

import javax.inject.Inject;

public final class AutomotiveApkUpdateErrorFragment extends BaseFragment {
	public static final Marker marker = new Marker((byte) 0);
	@BindView(R.id.illustration)
	public ImageView illustration;
	@Inject
	public AutomotiveIcons illustrationProvider;

	@BindView(R.id.error_message)
	public TextView errorMsg;

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		// Injection runs here, before onViewCreated reads illustrationProvider.
		Application.getAppComponent().inject(this);
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		illustration.setImageResource(illustrationProvider.downloadErrorIllustration());
		// requireArguments throws if no arguments were set. A missing key falls back to the
		// generic download-failed text, and the progress screen fills the key with one of three
		// message ids.
		errorMsg.setText(requireArguments().getInt("message_key", R.string.apk_update_download_failed));
	}

	@OnClick(R.id.cancel_button)
	public final void onCancelClicked() {
		ApkUpdateDialogs.closeFlow();
	}

	@OnClick(R.id.retry_button)
	public final void onRetryClicked() {
		// REPLACE puts a new progress screen in place of this one, with no arguments.
		showFragment(AutomotiveApkUpdateProgressFragment.class, null, FragmentNavigator.ShowMode.REPLACE);
	}

	@Override
	public final int getLayoutId() {
		return R.layout.automotive_apk_error_layout;
	}

	public static final class Marker {
		private Marker() {
		}

		/* synthetic */ public Marker(byte b) {
			this();
		}
	}
}
