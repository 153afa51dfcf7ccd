/*
 * Runs a foreground Android service that mirrors background download state into one notification.
 * onStartCommand first posts a blank placeholder through startForeground. It then subscribes a
 * pipeline that pairs the download status stream with a set of failed ids, turns each pair into a
 * Notification through buildNotification, throttles the result and posts it on the main thread
 * under the same id. One NotificationCompat.Builder is shared by every emission, so
 * buildNotification resets every field it uses on each call. The subscription lasts until
 * onDestroy disposes it.
 */
package com.sysator.common.services.notification

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.melvolor.karta.gps.es.R
import com.sysator.app.Application
import com.sysator.common.services.download.ConnectivityMonitor
import com.sysator.common.services.download.DownloadStatus
import com.sysator.common.services.notification.ChannelManager.ChannelType
import com.sysator.util.ViewUtils
import com.sysator.util.logging.LoggerFactory
import com.sysator.f.flow.RxConversions
import com.sysator.util.rx.filterPresent
import com.sysator.util.rx.mapOptional
import com.sysator.util.rx.withErrorBoundary
import com.sysator.util.rx.zipWith
import com.sysator.util.text.StringFormat
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.withLatestFrom
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class BackgroundDownloadsAndroidService : Service() {

    @Inject
    lateinit var context : Context

    /**
     * Supplies the status stream, the failed-id sets and the notifications-enabled flag, and is
     * told to stop downloads when the task is removed.
     */
    @Inject
    lateinit var downloads : ConnectivityMonitor

    @Inject
    lateinit var notificationManager : NotificationManager

    @Inject
    lateinit var channels : ChannelManager

    /**
     * Kept so that onDestroy can dispose the pipeline started in onStartCommand.
     */
    private var downloadSubscription : Disposable? = null

    private val errorLogger = LoggerFactory.create(this).build()

    override fun onCreate()
    {
        super.onCreate()
        // Must run before onStartCommand reads any of the lateinit fields, or those reads throw
        // UninitializedPropertyAccessException; Android always calls onCreate first.
        Application.getComponent().inject(this)
    }

    override fun onDestroy() {
        // After disposal no further notify calls reach the manager for this service.
        downloadSubscription?.dispose()
        downloadSubscription = null

        super.onDestroy()
    }

    /**
     * Returning null means clients can start this service but never bind to it.
     */
    override fun onBind(intent : Intent?) : IBinder? = null

    override fun onStartCommand(intent : Intent?, flags : Int, startId : Int) : Int {
        try {
            val builder = NotificationCompat.Builder(context, channels.getChannelId(ChannelType.UPDATES))
            builder.setContentIntent(channels.create("com.sysator.mi9.BACKGROUNDNOTIFICATION"))
            // A null status produces an ongoing notification with an empty title, empty text and
            // no progress bar. Later updates reuse this id, so they replace the foreground
            // notification instead of adding a second one.
            startForeground(2147483515, buildNotification(builder, null, emptySet()))
            val downloadFlowable = RxConversions.toFlowable(downloads.downloadStatus())

            // Only the first failed-downloads emission is kept, as a one-item stream that
            // DownloadsSetMapper later merges with the live failed sets.
            val downloadsSetFlowable = RxConversions.toFlowable(downloads.failedDownloads())
                .firstElement()
                .toFlowable()

            // Steps in order: buildNotification yields null while items are queued but none is
            // running, and filterPresent drops those. sample emits at most the latest notification
            // each second. The result is observed on the main thread and paired with the latest
            // enabled flag, and NotificationFilter drops it when that flag is false. Because of
            // withLatestFrom, nothing is posted until the flag has emitted at least once.
            downloadSubscription = downloadFlowable
                .zipWith(
                    downloadsSetFlowable.zipWith(RxConversions.toFlowable(downloads.failedDownloads())).map(DownloadsSetMapper)
                )
                .mapOptional { (download, failed) ->
                    buildNotification(builder, download, failed)
                }
                .filterPresent()
                .sample(1000, TimeUnit.MILLISECONDS, Schedulers.computation())
                .distinctUntilChanged()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .withLatestFrom(RxConversions.toFlowable(downloads.notificationEnabled()))
                .mapOptional(NotificationFilter)
                .filterPresent()
                .withErrorBoundary(BackgroundDownloadsAndroidService::class.java.simpleName)
                .subscribe(Consumer<Notification> { notificationManager.notify(2147483515, it) })
        } catch (t : Throwable) {
            // Any failure while setting up the notification or the pipeline is logged, and the
            // service stops itself.
            errorLogger.error(t)
            stopSelf()
        }

        // If the system kills the process, it does not restart this service on its own.
        return START_NOT_STICKY
    }

    /**
     * Swiping the app away from recents stops all downloads as well as the service.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        downloads.stopDownloads()
        stopSelf()
    }


    /**
     * Returns null only when nothing is running but items are still pending. Otherwise it fills
     * the shared builder and returns a newly built notification.
     */
    private fun buildNotification(
            builder : NotificationCompat.Builder,
            downloadStatus : DownloadStatus?,
            failed : Set<Long>) : Notification? {

        val progress : Float?
        val title : String
        val subtext : String
        val ongoing : Boolean

        if (downloadStatus != null) {

            val current = downloadStatus.current
            if( current==null && downloadStatus.pending.isNotEmpty())
                return null

            // The notification stays ongoing, and so cannot be dismissed, until there is neither a
            // current item nor a pending one.
            ongoing = !(current==null && downloadStatus.pending.isEmpty())

            if (current != null) {
                title = StringFormat.format(getString(R.string.notification_download_progress), current.title())
                // A negative progress means the size is unknown and gives empty text. For example,
                // 0.42 gives "42%".
                subtext = if (downloadStatus.progress >= 0f) "${(downloadStatus.progress * 100).toInt()}%" else ""
                progress = downloadStatus.progress
            } else {
                // Once nothing is left, a non-empty failed set selects the failure wording over
                // the completion wording.
                if (failed.isEmpty()) {
                    title = getString(R.string.notification_download_complete_title)
                    subtext = getString(R.string.notification_download_complete_msg)
                } else {
                    title = getString(R.string.notification_download_failed_title)
                    subtext = getString(R.string.notification_download_failed_msg)
                }
                progress = null
            }
        } else {
            // Placeholder case, used for the initial startForeground call.
            subtext = ""
            title = subtext
            progress = null
            ongoing = true
        }

        builder.setSmallIcon(channels.getIconResId())
        builder.setColor(ViewUtils.getColor(context, channels.getAccentColor()))
        builder.setContentTitle(title)
        builder.setContentText(subtext)
        builder.setStyle(NotificationCompat.BigTextStyle().bigText(subtext).setBigContentTitle(title))
        builder.setSubText(subtext)
        builder.setOngoing(ongoing)
        builder.setPriority(NotificationCompat.PRIORITY_MAX)

        // A finished notification is kept local to this device, cancels itself when tapped and
        // shows its timestamp.
        builder.setLocalOnly(!ongoing)
        builder.setAutoCancel(!ongoing)
        builder.setShowWhen(!ongoing)
        builder.setSound(null)

        // For example, 0.42 gives a bar at 420 of 1000, and a negative value gives an
        // indeterminate bar. A null progress calls setProgress(0, 0, false), which removes the bar
        // left over from an earlier update.
        if (progress is Float) {
            if (progress < 0f)
                builder.setProgress(1000, 0, true)
            else
                builder.setProgress(1000, (progress * 1000).toInt(), false)
        } else
            builder.setProgress(0, 0, false)

        return builder.build()
    }

    /**
     * Passes the notification through when notifications are enabled; otherwise yields null so
     * that filterPresent drops it.
     */
    private object NotificationFilter : (Pair<Notification, Boolean>) -> Notification? {
        override fun invoke(p : Pair<Notification, Boolean>) = if (p.second) p.first else null
    }

    /**
     * Returns the union of the two sets, with pending's elements first. For example, {1, 2} and
     * {2, 3} give {1, 2, 3}.
     */
    private object DownloadsSetMapper : Function<Pair<Set<Long>, Set<Long>>, Set<Long>> {
        override fun apply(t : Pair<Set<Long>, Set<Long>>) : Set<Long> {
            val (failed, pending) = t
            return pending + failed
        }
    }

    companion object
}
