/*
 * Runs the update download while the view is visible and sends every DownloadProgress item into
 * downloadProcessor. Two view subscriptions read from that same object. One passes every item to
 * showProgress. The other passes the last item, once the download ends, to showError when it has
 * no error and a non-empty apkPath. When the download fails, the failure is logged and replaced by
 * a synthetic item whose ErrorType depends on connectivity. The StateSaver class below stores downloadProcessor in the
 * Bundle and puts it back, which is why the field is internal and mutable.
 */
package com.sysator.automotive.ui.apk_update

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import com.sysator.common.services.AppServices
import com.sysator.common.services.apk.DownloadProgress
import com.sysator.common.services.apk.ErrorType
import com.sysator.common.services.apk.UpdateService
import com.sysator.ui.common.fragments.RxPresenter
import com.sysator.f.flow.SubjectBundler
import com.sysator.util.logging.Logger
import com.sysator.util.logging.LoggerFactory
import com.sysator.util.text.StringUtils
import io.reactivex.functions.Predicate
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class AutomotiveApkUpdateProgressPresenter :
    RxPresenter<AutomotiveApkUpdateProgressPresenter.ProgressView>() {

    @Inject
    lateinit var updateService: UpdateService

    @Inject
    lateinit var connectivityChecker: AppServices

    interface ProgressView {
        fun showProgress(progress: DownloadProgress)
        fun showError(errorMsg: String)
    }

    private val component: Logger = LoggerFactory.create(this).build()

    /**
     * This field is the single hub between the download and the view: it is written by the
     * download subscription and read by both view subscriptions.
     */
    internal var downloadProcessor: BehaviorProcessor<DownloadProgress> = BehaviorProcessor.create()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val visible = whileVisibleFlowable(
            updateService.downloadUpdate()
                .subscribeOn(Schedulers.io())
        )


        // This consumer only forwards each item unchanged into downloadProcessor.
        val consumer: (DownloadProgress) -> Unit = DownloadProcessorConsumer(downloadProcessor)

        // The error lambda logs the failure and then pushes an item with 0f progress and a
        // non-null error. That item reaches showProgress, but SuccessfulPayloadFilter rejects it.
        visible.subscribeBy(
            { component.error(it)
            downloadProcessor.onNext(
                DownloadProgress(
                    0f,
                    "",
                    if (connectivityChecker.isConnected) {
                        ErrorType.GENERIC
                    } else {
                        ErrorType.NO_INTERNET
                    }
                )
            ) }, { downloadProcessor.onComplete() }, consumer)

        // This subscription receives every item, including the synthetic error item.
        subscribeFlowableWithView(
            scheduleFlowable(downloadProcessor.hide()),
            ProgressViewUpdater
        )

        // This second subscription takes the last item, when the download ends, keeps it if it
        // passes SuccessfulPayloadFilter and hands it to ErrorMessageUpdater.
        subscribeFlowableWithViewOnNext(scheduleFlowable(
            downloadProcessor.hide().lastElement()
                .filter(SuccessfulPayloadFilter)
                .toFlowable()),
            ErrorMessageUpdater)


    }

    private object ProgressViewUpdater : (ProgressView, DownloadProgress) -> Unit {
        override fun invoke(view: ProgressView, payload: DownloadProgress) {
            view.showProgress(payload)
        }
    }

    private object ErrorMessageUpdater : (ProgressView, DownloadProgress) -> Unit {
        override fun invoke(view: ProgressView, progress: DownloadProgress) {
            // The argument passed here is the item's apkPath, not an error text; SuccessfulPayloadFilter
            // lets only items with a path through.
            view.showError(progress.apkPath!!)
        }
    }

    private class DownloadProcessorConsumer(private val processor: BehaviorProcessor<DownloadProgress>) :
        (DownloadProgress) -> Unit {
        override fun invoke(p1: DownloadProgress) {
            processor.onNext(p1)
        }
    }

    private object SuccessfulPayloadFilter : Predicate<DownloadProgress> {
        override fun test(t: DownloadProgress): Boolean {
            // Example: error null with apkPath "/data/u.apk" passes. Any non-null error fails,
            // and so does an apkPath with no text.
            return t.error == null && StringUtils.isNotEmpty(t.apkPath)
        }
    }
}

/**
 * Saves and restores downloadProcessor through a SubjectBundler. The key "DownloadProcessor" is
 * shared by the registration, save and restore.
 */
class `AutomotiveApkUpdateProgressPresenter$$StateSaver`<T : AutomotiveApkUpdateProgressPresenter> :
    Injector.Object<T>() {

    companion object {

        private val BUNDLERS = HashMap<String, Bundler<*>>()

        private val HELPER = InjectionHelper(
            "com.sysator.automotive.ui.apk_update.AutomotiveApkUpdateProgressPresenter\$\$StateSaver",
            BUNDLERS
        )

        init {
            // Only this one field is registered. Every other field of the presenter is left out of
            // the Bundle.
            BUNDLERS["DownloadProcessor"] = SubjectBundler<DownloadProgress>()
        }
    }

    override fun save(pojo: T, bundle: Bundle) {
        HELPER.putWithBundler(bundle, "DownloadProcessor", pojo.downloadProcessor)
    }

    override fun restore(pojo: T, bundle: Bundle?) {
        // Restore replaces the whole field with the instance the bundler returns.
        pojo.downloadProcessor =
            HELPER.getWithBundler<BehaviorProcessor<DownloadProgress>>(bundle, "DownloadProcessor")
    }
}
