/*
 * A WorkManager worker that passes a list of file names to UpdatesService.verifyUpdatesIfNeeded
 * and maps the answer to a work result. buildRequest stores the list in the request's input data under the
 * "files" key, and doWork reads the same key back, so both must use the same key. A true answer
 * ends the work. Anything else asks WorkManager to retry with exponential backoff while a network
 * is available.
 */
package com.sysator.common.services.updates

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.sysator.app.Application
import com.sysator.common.base.util.Optional
import com.sysator.util.logging.LoggerFactory
import com.sysator.f.flow.RxConversions
import com.sysator.f.flow.toOptionalSingleRx
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class VerifyUpdatesJob(context: Context, private val workParameters: WorkerParameters) : Worker(context, workParameters) {

    @Inject lateinit var updatesManager: UpdatesService
    private val logger = LoggerFactory.create(this).apply { localOnly = false }.build()

    override fun doWork(): ListenableWorker.Result {
        // The lateinit updatesManager is unset until injection, so this call must come before it
        // is used.
        Application.component().inject(this)

        logger.log("onStartJob")

        // getStringArray returns null when the key is absent; the next step turns that into an
        // empty list.
        val files = workParameters.inputData.getStringArray("files")

        return RxConversions.toRxSingle(toOptionalSingleRx(updatesManager.verifyUpdatesIfNeeded(files?.asList() ?: emptyList())))
            .map(UpdatesResultMapper)
            .blockingGet()
    }

    private object UpdatesResultMapper : Function<Optional<Boolean>, ListenableWorker.Result>  {
        override fun apply(result: Optional<Boolean>): ListenableWorker.Result {
            // Present true maps to success; false or empty maps to retry, which runs doWork again
            // with the same input data.
            return if (result.orNull() == true) ListenableWorker.Result.success() else ListenableWorker.Result.retry()
        }
    }

    companion object {
        @JvmStatic
        fun buildRequest(files: List<String>): OneTimeWorkRequest {
            // Data stores arrays rather than lists, so the list is converted first. Data also has
            // a size limit, so a very long list can make build throw.
            val parameters = Data.Builder().putStringArray("files", files.toTypedArray()).build()

            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            // Retries start one minute apart and the delay grows exponentially between attempts.
            return OneTimeWorkRequest.Builder(VerifyUpdatesJob::class.java)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 1, TimeUnit.MINUTES)
                .addTag("GuaranteeLicenseJob")
                .setInputData(parameters)
                .setConstraints(constraints)
                .build()
        }
    }
}
