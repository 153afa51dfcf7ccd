/*
 * A WorkManager worker that asks UpdatesService to guarantee the license and turns the answer into
 * a work result. buildRequest creates the one-time request that schedules it. When the request
 * runs, doWork injects its dependencies, blocks on the license call and reports success or retry,
 * so WorkManager keeps repeating it with backoff until the service answers true.
 */
package com.sysator.common.services.updates

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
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

class GuaranteeLicenseJob(context: Context, parameters: WorkerParameters) : Worker(context, parameters) {

    @Inject lateinit var licenseManager: UpdatesService
    private val logger = LoggerFactory.create(this).apply { localOnly = false }.build()

    override fun doWork(): ListenableWorker.Result {
        // Injection has to come before licenseManager is read: the lateinit field is unset until
        // this call, and reading it earlier throws.
        Application.component().inject(this)

        logger.log("onStartJob")

        // Blocking is acceptable here because Worker.doWork runs on a background thread;
        // blockingGet waits for the single mapped result.
        return RxConversions.toRxSingle(toOptionalSingleRx(licenseManager.guaranteeLicenseIfNeeded()))
            .map(LicenseResultMapper)
            .blockingGet()
    }

    private object LicenseResultMapper : Function<Optional<Boolean>, ListenableWorker.Result>  {
        override fun apply(result: Optional<Boolean>): ListenableWorker.Result {
            // Only a present true counts as success. Both false and an empty Optional give retry;
            // for example, empty makes orNull() return null, which is not true, so the result is
            // retry.
            return if (result.orNull() == true) ListenableWorker.Result.success() else ListenableWorker.Result.retry()
        }
    }

    companion object {
        @JvmStatic
        fun buildRequest(): OneTimeWorkRequest {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            return OneTimeWorkRequest.Builder(GuaranteeLicenseJob::class.java)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 1, TimeUnit.MINUTES)
                .addTag("GuaranteeLicenseJob")
                .setConstraints(constraints)
                .build()
        }

    }
}
