/*
 * Runs the update download while the view is visible and sends every DownloadProgress item into
 * downloadProcessor. Two view subscriptions read from that same object. One passes every item to
 * showProgress. The other passes only items that have no error and a non-empty filePath to
 * showError. When the download fails, the failure is logged and replaced by a synthetic item whose
 * ErrorType depends on connectivity. The StateSaver class below stores downloadProcessor in the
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
import io.a.d.q
import io.a.e.e.b.ai
import io.a.i.b_2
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

    private val component: Logger = LoggerFactory.forOwner(this).build()

    /**
     * This field is the single hub between the download and the view: it is written by the
     * download subscription and read by both view subscriptions.
     */
    internal var downloadProcessor: b_2<DownloadProgress> = b_2.r()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val visible = whileVisibleFlowable(
            updateService.downloadUpdate()
                .b(io.a.k.a_2.b())
        )


        // This consumer only forwards each item unchanged into downloadProcessor.
        val consumer: (DownloadProgress) -> Unit = DownloadProcessorConsumer(downloadProcessor)

        // The error lambda logs the failure and then pushes an item with 0f progress and a
        // non-null error. That item reaches showProgress, but SuccessfulPayloadFilter rejects it.
        io.a.j.f_2.a(visible,
            { component.error(it)
            downloadProcessor.onNext(
                DownloadProgress(
                    0f,
                    "",
                    if (connectivityChecker.isOnline()) {
                        ErrorType.GENERIC
                    } else {
                        ErrorType.NO_INTERNET
                    }
                )
            ) }, { downloadProcessor.onComplete() }, consumer)

        // This subscription receives every item, including the synthetic error item.
        subscribeFlowableWithView(
            scheduleFlowable(downloadProcessor.k()),
            ProgressViewUpdater
        )

        // This second subscription keeps only the items that pass SuccessfulPayloadFilter, then
        // hands each one to ErrorMessageUpdater.
        subscribeFlowableWithViewOnNext(scheduleFlowable(
            io.a.h.a_2.a(ai(downloadProcessor.k()))
                .a(SuccessfulPayloadFilter)
                .c()),
            ErrorMessageUpdater)


    }

    private object ProgressViewUpdater : (ProgressView, DownloadProgress) -> Unit {
        override fun invoke(view: ProgressView, payload: DownloadProgress) {
            view.showProgress(payload)
        }
    }

    private object ErrorMessageUpdater : (ProgressView, DownloadProgress) -> Unit {
        override fun invoke(view: ProgressView, progress: DownloadProgress) {
            // The argument passed here is the item's filePath, not an error text.
            view.showError(progress.filePath)
        }
    }

    private class DownloadProcessorConsumer(private val processor: b_2<DownloadProgress>) :
        (DownloadProgress) -> Unit {
        override fun invoke(p1: DownloadProgress) {
            processor.onNext(p1)
        }
    }

    private object SuccessfulPayloadFilter : q<DownloadProgress> {
        override fun test(t: DownloadProgress): Boolean {
            // Example: error null with filePath "/data/u.apk" passes. Any non-null error fails,
            // and so does a filePath with no text.
            return t.error == null && StringUtils.hasText(t.filePath)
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
            BUNDLERS["DownloadProcessor"] = SubjectBundler<b_2<DownloadProgress>>()
        }
    }

    override fun save(pojo: T, bundle: Bundle) {
        HELPER.putWithBundler(bundle, "DownloadProcessor", pojo.downloadProcessor)
    }

    override fun restore(pojo: T, bundle: Bundle?) {
        // Restore replaces the whole field with the instance the bundler returns.
        pojo.downloadProcessor =
            HELPER.getWithBundler<b_2<DownloadProgress>>(bundle, "DownloadProcessor")
    }
}
