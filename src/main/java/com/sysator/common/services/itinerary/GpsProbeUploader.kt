/*
 * Uploads GPS probe files written by the navigation logger. setNavigationManager resolves the
 * probe folders, waits for the navigation monitor, starts its logger writing into those folders,
 * and calls startUploadTask from the subscription. startUploadTask runs uploadPendingFiles as a
 * background job. If a job is still running, it reschedules itself on a main-looper handler after
 * uploadIntervalSeconds. Each pass trims the ready folder to maxFileCount, posts each file and
 * deletes it on success, and reschedules on failure or when the app stops running.
 */
package com.sysator.common.services.itinerary

import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import com.sysator.common.base.AsyncJob
import com.sysator.common.base.AsyncJobs
import com.sysator.app.Application
import com.sysator.common.services.http.HttpClientProvider
import com.sysator.common.services.http.HttpMethod
import com.sysator.common.services.http.ServerRequest
import com.sysator.config.AppSettings
import com.sysator.common.services.storage.FileStore
import com.sysator.util.logging.LoggerFactory
import com.sysator.util.text.StringUtils
import java.io.IOException
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Arrays
import java.util.UUID
import org.reactivestreams.Publisher

class GpsProbeUploader(private val navigationSource: NavigationSource,
                       private val appServices: Application,
                       private val appSettings: AppSettings,
                       private val httpClientFactory: HttpClientProvider,
                       private val fileStore: FileStore,
                       private val serverUrl: String,
                       private val samplingDistance: Float,
                       private val uploadIntervalSeconds: Int,
                       private val loggingPeriod: Int,
                       private val maxFileCount: Int) : ProbeUploader {

  companion object {
    /**
     * The id is generated once when the companion loads, so every instance and logger start share
     * it.
     */
    val sessionId: String = UUID.randomUUID().toString()
  }

  private val logger = LoggerFactory.create(GpsProbeUploader::class.java).build()
  private val handler = Handler(Looper.getMainLooper())
  /**
   * One shared Runnable lets removeCallbacks cancel a pending run before a new one is posted.
   */
  private val scheduledRun = Runnable { startUploadTask() }

  /**
   * This stays null until setNavigationManager resolves it, and uploadPendingFiles dereferences it
   * with !!.
   */
  private var directory: String? = null
  private var uploadTask: AsyncJob<Void, Void, Void>? = null

  override fun getSessionId(): String? {
    return sessionId
  }

  override fun setNavigationManager() {
    val path: String
    try {
      path = fileStore.getDirectory("gps/probes")!!
      directory = fileStore.getDirectory("gps/probes/ready")
    } catch (errorBacking: Throwable) {
      LoggerFactory.error(javaClass.simpleName, errorBacking, "probe folders")
      return
    }

    navigationSource.observeLocation()
      .flatMapPublisher { navMon ->
        navMon.startNavigationLogger(sessionId, path,
          directory, serverUrl, samplingDistance, loggingPeriod.toLong()) as Publisher<Any>
      }
      .startWith(Unit)
      .subscribeOn(Schedulers.io())
      .subscribe { startUploadTask() }
  }

  /**
   * Synchronized so that two triggers cannot both see no task, or a finished one, and launch two
   * jobs.
   */
  @Synchronized
  private fun startUploadTask() {
    // if task not running, start a new upload task
    if (uploadTask == null || uploadTask!!.task.status == AsyncTask.Status.FINISHED) {
      uploadTask = AsyncJobs.launch { uploadPendingFiles() }
    } else {
      scheduleNextRun()
    }
  }

  private fun scheduleNextRun() {
    // Removing first keeps at most one pending run. For example, an interval of 60 seconds posts
    // after 60000 ms.
    handler.removeCallbacks(scheduledRun)
    handler.postDelayed(scheduledRun, uploadIntervalSeconds * 1000L)
  }

  private fun trimOldFiles(files: Array<File>?) {
    if (files != null && files.size > maxFileCount) {

      if (files.size > 1) {
        // Sorting by lastModified puts the oldest files first, so the loop deletes the oldest. For
        // example, 12 files with maxFileCount 10 deletes the two oldest.
        Arrays.sort(files, FileAgeComparator())
      }

      for (i in 0 until files.size - maxFileCount) {
        files[i].delete()
      }
    }
  }

  private fun uploadPendingFiles() {
    // Cancels any pending run, since this pass handles all current files.
    handler.removeCallbacks(scheduledRun)

    val dir = File(directory!!)
    if (!dir.isDirectory) {
      logger.error("%s is not a dir", directory)
      return // Stop everything if the dir deos not exist or not readable
    }

    trimOldFiles(dir.listFiles())

    // The folder is listed again after trimming so deleted files are not sent. A null listing ends
    // the pass.
    val files = dir.listFiles() ?: return

    val client = httpClientFactory.get()

    // try upload all pending files
    for (file in files) {
      // If the app stops running (no activity started), the remaining files wait for the next
      // scheduled pass.
      if (!appServices.observeForeground().blockingFirst()) {
        scheduleNextRun()
        return
      }

      val params = mapOf("uid" to appSettings.ines.uid, "filename" to file.name)
      val request = ServerRequest.create("$serverUrl/index.php")
      request.params = params
      request.file = file
      request.contentType = "text/plain"
      request.method = HttpMethod.Verb.POST

      val response = try { client.execute(request) } catch (e: IOException) { null }
      // An empty or failed response counts as failure. The file is kept, the rest of this pass is skipped,
      // and a retry is scheduled.
      if (!StringUtils.isNotEmpty(response)) {
        logger.error("Error sending file: %s", file.name)
        scheduleNextRun()
        break
      } else if (!file.delete()) {
        logger.warn("Couldn't delete file: %s", file.name)
      }
    }
  }

  private class FileAgeComparator : Comparator<File> {
    /**
     * Orders files by ascending modification time.
     */
    override fun compare(o1: File, o2: File): Int = compareValues(o1.lastModified(), o2.lastModified())
  }
}
