/*
 * Download screen of the update flow, driven by its presenter through the ProgressView callbacks.
 * showProgress moves the progress bar. When the reported progress carries an error, it closes the
 * update dialogs and replaces itself with the error screen, passing a message id under
 * "message_key". showError takes the downloaded archive path, launches the system package
 * installer on it, then dismisses. The cancel button asks for confirmation first, and only an
 * "exit_popup" result dismisses the screen.
 */
package com.sysator.automotive.ui.apk_update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.melvolor.karta.gps.es.R;
import com.sysator.app.Application;
import com.sysator.automotive.ui.common.fragments.AutomotiveDialogMessage;
import com.sysator.automotive.ui.illustrations.AutomotiveIcons;
import com.sysator.common.services.apk.DownloadProgress;
import com.sysator.ui.common.fragments.BaseFragment;
import com.sysator.ui.common.fragments.FragmentNavigator;
import com.sysator.ui.common.fragments.PresenterFragment;
import com.sysator.ui.common.views.RoundedProgressView;
import com.sysator.util.Bundles;

import java.io.File;

import javax.inject.Inject;

import kotlin.NoWhenBranchMatchedException;

@e.a.d_2(a = AutomotiveApkUpdateProgressPresenter.class)
public final class AutomotiveApkUpdateProgressFragment extends PresenterFragment<AutomotiveApkUpdateProgressPresenter> implements AutomotiveApkUpdateProgressPresenter.ProgressView {
	public static final Marker marker = new Marker((byte) 0);
	@BindView(com.melvolor.karta.gps.es.R.id.progress_bar)
	public RoundedProgressView progressBar;
	@BindView(R.id.cancel_button)
	public View cancelButton;
	@BindView(R.id.illustration)
	public ImageView illustration;
	@Inject
	public AutomotiveIcons illustrationProvider;

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		Application.getAppComponent().inject(this);
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		illustration.setImageResource(illustrationProvider.downloadIllustration());
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				final AutomotiveApkUpdateProgressFragment fragment = AutomotiveApkUpdateProgressFragment.this;
				AutomotiveDialogMessage.Options.Builder dialog = AutomotiveDialogMessage.builder();
				dialog.titleRes = R.string.apk_update_download_confirmation_title;
				dialog.messageRes = R.string.apk_update_download_confirmation_msg;
				// The yes button is added as a result button keyed "exit_popup", the key
				// onFragmentResult checks.
				fragment.showForResult(AutomotiveDialogMessage.class,
						AutomotiveDialogMessage.createArguments(dialog
								.addButton(AutomotiveApkUpdateProgressFragment.this.getString(R.string.cancel_btn_uppercase))
								.addResultButton(AutomotiveApkUpdateProgressFragment.this.getString(R.string.yes_btn_uppercase),
										"exit_popup")
								.build()
						)
				);
			}
		});
	}

	@Override
	public final void showProgress(DownloadProgress progress) {
		// Progress is applied even on an error update, before the screen is swapped.
		progressBar.setProgress(progress.progress);
		if (progress.error != null) {
			int messageRes;
			switch (progress.error) {
				case GENERIC:
					messageRes = R.string.apk_update_download_failed;
					break;
				case INSUFFICIENT_SPACE:
					messageRes = R.string.apk_update_download_failed_storage_full;
					break;
				case NO_INTERNET:
					messageRes = R.string.apk_update_download_failed_network_unavailable;
					break;
				default:
					// Reached only if the error enum gains a value not handled above.
					throw new NoWhenBranchMatchedException();
			}
			// Example: NO_INTERNET maps to the network-unavailable text, which the error fragment
			// then shows instead of its generic default.
			ApkUpdateDialogs.close((BaseFragment) this);
			AutomotiveApkUpdateErrorFragment.Marker errorMarker = AutomotiveApkUpdateErrorFragment.marker;
			showFragment(AutomotiveApkUpdateErrorFragment.class, new Bundles.BundleBuilder().putInt("message_key", messageRes).bundle, FragmentNavigator.ShowMode.REPLACE);
		}
	}

	@Override
	public final void showError(String archivePath) {
		Intent intent = new Intent("android.intent.action.INSTALL_PACKAGE");
		// Before API 24 the installer gets a plain file URI. The file is made world-readable and
		// its directory world-executable so another app can reach it, and no MIME type is set on
		// this path.
		if (Build.VERSION.SDK_INT < 24) {
			File archiveFile = new File(archivePath);
			File apkDirFile = archiveFile.getParentFile();
			if (apkDirFile != null) {
				apkDirFile.setExecutable(true, false);
			}
			archiveFile.setReadable(true, false);
			intent.setData(Uri.fromFile(archiveFile));
		} else {
			// From API 24, file URIs handed to other apps are refused. A content URI therefore
			// comes from the FileProvider registered under the package name plus ".fileprovider",
			// and the read-grant flag lets the installer open it.
			Uri data = FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".fileprovider",
					new File(archivePath));
			intent.setDataAndType(data, "application/vnd.android.package-archive");
			intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		startActivity(intent);
		requestDismiss();
	}

	@Override
	public final void onFragmentResult(Bundle result) {
		super.onFragmentResult(result);
		// Results without this key leave the download screen open.
		if (result.containsKey("exit_popup")) {
			requestDismiss();
		}
	}

	@Override
	public final int getLayoutId() {
		return R.layout.automotive_apk_download_layout;
	}

	public static final class Marker {
		private Marker() {
		}

		/* synthetic */ public Marker(byte b) {
			this();
		}
	}
}
