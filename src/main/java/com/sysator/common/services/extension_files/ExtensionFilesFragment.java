/*
 * Fragment that shows the download screen and turns DownloadController callbacks into screens.
 * onCreate starts the download. onResume registers the fragment as a listener and starts the
 * service, and onPause undoes both. Each state change builds a StateViewBuilder whose show()
 * rewrites every widget, so the last call decides what is visible. Buttons map to controller
 * calls. On DONE the fragment dismisses all fragments, moves startupFlow on and later stops the
 * service. Because this class declares none of downloadController, permissionManager,
 * fragmentNavigator, startupFlow, notificationManager or taggingService, they come from
 * BaseFragment or its ancestors.
 */
package com.sysator.common.services.extension_files;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvolor.karta.gps.es.R;
import com.sysator.app.Application;
import com.sysator.common.share.PermissionManager;
import com.sysator.common.services.tagging.TaggingValues;
import com.sysator.ui.common.fragments.BaseFragment;
import com.sysator.ui.common.fragments.FragmentNavigator;
import com.sysator.ui.common.views.OldEmptyStateView;
import com.sysator.ui.common.views.RoundedProgressView;
import com.sysator.f.flow.RxSchedulers;

public class ExtensionFilesFragment extends BaseFragment implements DownloadController.ProgressListener {
    /**
     * The bound view fields are filled by ExtensionFilesFragment_ViewBinding when ButterKnife.bind
     * runs in onCreateView, and its unbind sets them back to null. They must not be used outside
     * that span.
     */
    @BindView
    RoundedProgressView progressBar;
    @BindView
    OldEmptyStateView stateView;
    @BindView
    TextView cancelButton;
    @BindView
    ViewGroup actionButton;
    @BindView
    TextView actionButtonText;
    @BindView
    ViewGroup retryButton;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs once per fragment instance, before onCreateView binds any views and before
        // onResume registers this fragment as a listener.
        this.downloadController.startDownload();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final ViewGroup root = (ViewGroup) inflater.inflate(R.layout.expansion_files_downloader, container, false);
        ButterKnife.bind(this, root);

        // This is the first screen: a downloading title with progress and a cancel action.
        // Tracking sends the ONBOARDING_OBB_DOWNLOAD screen event when it is shown.
        new StateViewBuilder()
                .setTitle(R.string.state_downloading)
                .setActionButton(R.string.cancel_btn_lowercase, this::onCancelButtonClicked)
                .setShowProgress(true)
                .setTracking(TaggingValues.ElementKey.ONBOARDING_OBB_DOWNLOAD)
                .show();

        return root;
    }

    /**
     * The cancel, Wi-Fi cancel, retry-cancel and OK buttons all end in restartDownload, which only
     * calls cancelDownload on the controller.
     */
    private void onCancelButtonClicked(View view) {
        restartDownload();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener and the service are active only while the fragment is resumed. onPause
        // stops the service and then removes the listener.
        this.downloadController.addListener(this);
        this.downloadController.startService(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        this.downloadController.stopService(getContext());
        this.downloadController.removeListener(this);
    }

    @Override
    public final TaggingValues.ElementKey getScreenElement() {
        return TaggingValues.ElementKey.ONBOARDING_OBB_DOWNLOAD;
    }

    private void onWifiCancelClicked(View view) {
        restartDownload();
    }

    private void onRetryWifiClicked(View view) {
        restartDownload();
    }

    private void onRetryButtonClicked(View view) {
        restartDownload();
    }

    private void onAllowPermissionClicked(View view) {
        // This asks permissionManager for read and write external-storage permission. The chain
        // applies RxSchedulers.mainThread() and then hands each PermissionResult to
        // onPermissionsResult.
        rx.j.a(permissionManager.requestPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"))
                .a(rx.a.b.a_2.a()).a(a(com.j.a.a.b_2.DESTROY)).a(RxSchedulers.mainThread()).c(this::onPermissionsResult);
    }

    private void onPermissionsResult(PermissionManager.PermissionResult permissionResult) {
        // The controller hears only when every requested permission is granted. A partial or full
        // denial does nothing, so the permission screen stays up and Allow can be tapped again.
        if (permissionResult.allGranted) {
            downloadController.onPermissionGranted();
        }
    }

    private void onOkClicked(View view) {
        restartDownload();
    }

    /**
     * The name notwithstanding, this only cancels the download. Any restart is left to the
     * controller.
     */
    private void restartDownload() {
        downloadController.cancelDownload();
    }


    @Override
    public final void onDownloadStateChanged(final int statusText, final DownloadController.DownloadState state) {
        // For every state except DONE, a nonzero statusText first draws a generic progress screen
        // with a cancel button. The branch for the specific state then draws over it, because each
        // show() resets every widget. Example: ASKING_FOR_3G with a nonzero id briefly shows the
        // generic screen, then the 3G prompt. NORMAL with a zero id changes nothing on screen.
        if (state != DownloadController.DownloadState.DONE) {
            // Show the progress + status text if these are available.
            if (statusText != 0) {
                new StateViewBuilder()
                        .setTitle(statusText)
                        .setShowProgress(true)
                        .setActionButton(R.string.cancel_btn_lowercase, this::onWifiCancelClicked)
                        .show();
            }
        }

        // The error title reuses statusText. If it is zero, setFirstLine receives 0.
        if (state == DownloadController.DownloadState.FAILED_UNLICENSED) {
            new StateViewBuilder()
                    .setImage(R.drawable.ic_obb_error)
                    .setTitle(statusText)
                    .setActionButton(R.string.ok_btn, this::onOkClicked)
                    .setTracking(TaggingValues.ElementKey.ONBOARDING_OBB_DOWNLOAD_ERROR_GOOGLE_PLAY)
                    .show();

        } else if (state == DownloadController.DownloadState.ASKING_FOR_PERMISSION) {
            // On Wi-Fi the permission prompt is skipped and the controller is told the permission
            // was granted. The storage prompt appears only when Wi-Fi is not connected.
            if (this.downloadController.isWifiConnected()) {
                this.downloadController.onPermissionGranted();
            } else {

                new StateViewBuilder()
                        .setImage(R.drawable.ic_obb_storage_permission)
                        .setTitle(R.string.storage_permission_title)
                        .setMessage(R.string.storage_permission_msg)
                        .setActionButton(R.string.allow_btn, this::onAllowPermissionClicked)
                        .setTracking(TaggingValues.ElementKey.ONBOARDING_STORAGE_PERMISSION)
                        .show();
            }

        } else if (state == DownloadController.DownloadState.ASKING_FOR_3G) {

            // Continue calls allowCellularDownload and the cancel button calls
            // declineCellularDownload.
            new StateViewBuilder()
                    .setTitle(R.string.state_3g_permission)
                    .setActionButton(R.string.continue_btn_lowercase, this::onAllowCellularClicked)
                    .setCancelButton(this::onDenyCellularClicked)
                    .show();

        } else if (state == DownloadController.DownloadState.ASKING_FOR_WIFI) {
            // The title comes from statusText. Settings opens the Wi-Fi settings, and the cancel
            // button falls through to cancelDownload by way of onRetryWifiClicked.
            new StateViewBuilder()
                    .setTitle(statusText)
                    .setShowProgress(true)
                    .setActionButton(R.string.settings_menu_btn, this::onOpenWifiSettingsClicked)
                    .setCancelButton(this::onRetryWifiClicked)
                    .show();

        } else if (state == DownloadController.DownloadState.ASKING_FOR_RETRY) {

            // Retry calls retryDownload, while the cancel button cancels the download.
            new StateViewBuilder()
                    .setTitle(R.string.state_paused_network_unavailable)
                    .setShowRetry(this::onRetryNetworkClicked)
                    .setCancelButton(this::onRetryButtonClicked)
                    .show();

        } else if (state == DownloadController.DownloadState.DONE) {

            // new Handler() uses the current thread's looper. Because finishDownload is posted,
            // stopping the service and clearing notifications happen after the navigation and
            // startupFlow.proceed() below.
            new Handler().post(this::finishDownload);
            fragmentNavigator.applyShowMode(FragmentNavigator.ShowMode.DISMISS_EVERY_FRAGMENT);
            startupFlow.proceed();
        }
    }

    private void finishDownload() {
        ExtensionFilesDownloaderService.stopDownloadService();
        notificationManager.cancelAll();
    }

    @Override
    public final void onProgressChanged(final int progress) {
        // Progress is read as a percentage, so 50 becomes 0.5f. The float cast matters, because
        // the integer division 50 / 100 would give 0.
        this.progressBar.setProgress((float) progress / 100.0f);
    }

    private void onDenyCellularClicked(View view) {
        this.downloadController.declineCellularDownload();
    }

    private void onAllowCellularClicked(View view) {
        this.downloadController.allowCellularDownload();
    }

    private void onRetryNetworkClicked(View view) {
        this.downloadController.retryDownload();
    }

    private void onOpenWifiSettingsClicked(View view) {
        final Intent intent = new Intent();
        intent.setAction(Settings.ACTION_WIFI_SETTINGS);
        // Intent.FLAG_ACTIVITY_NEW_TASK, needed when starting from the application context
        intent.setFlags(268435456);
        Application.d().startActivity(intent);
    }

    /**
     * Holds a full description of one screen. show() writes every widget, so anything not set
     * falls back to its default: no title or message (0), the downloading image, hidden action,
     * retry and cancel buttons, hidden progress and no tracking.
     */
    final class StateViewBuilder {
        int titleRes = 0;
        int messageRes = 0;
        int imageRes = R.drawable.ic_obb_downloading;

        private int buttonTextRes = 0;
        private View.OnClickListener buttonListener = null;

        boolean showRetry = false;
        View.OnClickListener retryListener = null;

        private boolean showCancel = false;
        private View.OnClickListener cancelListener = null;

        boolean showProgress = false;

        TaggingValues.ElementKey analyticsEvent = null;

        public StateViewBuilder() {
        }

        public final StateViewBuilder setTitle(final int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        public final StateViewBuilder setMessage(final int messageRes) {
            this.messageRes = messageRes;
            return this;
        }

        public final StateViewBuilder setImage(final int imageRes) {
            this.imageRes = imageRes;
            return this;
        }

        public final StateViewBuilder setActionButton(final int textRes, final View.OnClickListener listener) {
            this.buttonTextRes = textRes;
            this.buttonListener = listener;
            return this;
        }

        public final StateViewBuilder setShowRetry(final View.OnClickListener onClickListener) {
            this.showRetry = true;
            this.retryListener = onClickListener;
            return this;
        }

        public final StateViewBuilder setCancelButton(final View.OnClickListener listener) {
            this.showCancel = true;
            this.cancelListener = listener;
            return this;
        }

        public final StateViewBuilder setShowProgress(final boolean showProgress) {
            this.showProgress = showProgress;
            return this;
        }

        public final StateViewBuilder setTracking(final TaggingValues.ElementKey elementKey) {
            this.analyticsEvent = elementKey;
            return this;
        }

        final void show() {
            stateView.setFirstLine(this.titleRes);
            stateView.setSecondLine(this.messageRes);
            stateView.setImage(this.imageRes);

            // A zero buttonTextRes hides the action button and removes its listener. A nonzero
            // text with a null listener keeps whatever listener was attached before.
            if (this.buttonTextRes != 0) {
                actionButtonText.setText(this.buttonTextRes);
                actionButton.setVisibility(View.VISIBLE);
                if (this.buttonListener != null) {
                    actionButton.setOnClickListener(this.buttonListener);
                }
            } else {
                actionButton.setVisibility(View.GONE);
                actionButton.setOnClickListener(null);
            }

            // Visibility and listener are set together, so a hidden retry or cancel button never
            // keeps a listener from an earlier screen.
            retryButton.setVisibility(this.showRetry ? View.VISIBLE : View.GONE);
            retryButton.setOnClickListener(this.showRetry ? this.retryListener : null);

            cancelButton.setVisibility(this.showCancel ? View.VISIBLE : View.GONE);
            cancelButton.setOnClickListener(this.showCancel ? this.cancelListener : null);

            progressBar.setVisibility(this.showProgress ? View.VISIBLE : View.GONE);

            // A screen is reported to taggingService only when setTracking was called. The generic
            // status and Wi-Fi or 3G screens are not tracked.
            if (this.analyticsEvent != null) {
                taggingService.trackScreen(this.analyticsEvent);
            }
        }
    }
}
