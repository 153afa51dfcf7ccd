/*
 * Checks the stored activation code through LicenseService.syncLicenses and gives the view one
 * VerificationResult until the screen is hidden. Success is reported as OK. On failure, the stored
 * activation code is cleared, and the result is ERROR when the device is online or NO_NET when it
 * is offline.
 */
package com.sysator.automotive.ui.authentication

import android.os.Bundle
import com.sysator.common.services.AppServices
import com.sysator.common.services.licensing.LicenseService
import com.sysator.common.services.startup.StartupFlowController
import com.sysator.prefs.AppSettings
import com.sysator.ui.common.fragments.RxPresenter
import javax.inject.Inject

class TokenVerifyPresenter : RxPresenter<TokenVerifyPresenter.View2>() {

    @Inject
    lateinit var authService: LicenseService

    @Inject
    lateinit var startupFlowController: StartupFlowController

    @Inject
    lateinit var connectivityChecker: AppServices

    @Inject
    lateinit var appComponent: AppSettings

    interface View2 {
        fun showProgress(result: VerificationResult)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val tokenReceived = authService.syncLicenses()
            .toSingleDefault(VerificationResult.OK)
        .onErrorReturn { _ ->
            appComponent.getInes().getActivationCode().remove()
            if (connectivityChecker.isConnected) {VerificationResult.ERROR }
            else { VerificationResult.NO_NET }
        }
            .toObservable()

        subscribeWithView(
            takeUntilHidden(tokenReceived),
            ResultHandler
        )
    }

    /**
     * This handler only forwards the result. The view decides what each of OK, NO_NET and ERROR
     * shows.
     */
    private object ResultHandler : (View2, VerificationResult) -> Unit {
        override fun invoke(view: View2, result: VerificationResult) {
            view.showProgress(result)
        }

    }

    enum class VerificationResult {
        OK, NO_NET, ERROR
    }

}
