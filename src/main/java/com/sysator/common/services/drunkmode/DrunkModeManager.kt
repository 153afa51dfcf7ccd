/*
 * Turns drunk mode on or off from the location permission, the remote drunk mode config and two
 * stored preferences: one holds the user's choice and the other records that consent was given.
 * Activity lifecycle callbacks push each created activity, or an empty value on destruction, into
 * activitySubject. startDrunkMode feeds each on/off decision to DrunkModeToggle, which takes an
 * activity from that subject and runs ToggleAction. ToggleAction switches the receivers and
 * content provider and calls the Activation library, and a timeout with a fallback ends each
 * attempt with an empty result instead of an error. requestConsent separately checks whether
 * consent is still pending and passes that result through ConsentGate, while setDrunkMode stores
 * the user's answer.
 */
package com.sysator.common.services.drunkmode

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import com.sysator.common.base.util.Optional
import com.sysator.common.services.remoteconfig.AppConfigProvider
import com.sysator.common.share.PermissionManager
import com.sysator.activation.Activation
import com.sysator.activation.ActivationFailure
import com.sysator.activation.ActivationOption
import com.sysator.activation.ActivationSource
import com.sysator.activation.ActivationStatus
import com.sysator.activation.ActivationSuccess
import com.sysator.mi9.receivers.MapBroadcastReceiver
import com.sysator.mi9.receivers.NDriveContentProvider
import com.sysator.mi9.receivers.SearchBroadcastReceiver
import com.sysator.prefs.BooleanPreference
import com.sysator.ui.common.fragments.FragmentNavigator
import com.sysator.ui.drunkmode.DrunkModeConsentDialogFragment
import com.sysator.util.ActivityLifecycleAdapter
import com.sysator.f.flow.RxConversions
import com.sysator.f.flow.RxUtils
import com.sysator.util.logging.LoggerFactory
import io.a.ab
import io.a.i.b_2
import io.a.x
import kotlinx.coroutines.bf
import kotlinx.coroutines.d.c_2
import java.util.concurrent.TimeUnit
import rx.j

/**
 * Starts and stops drunk mode from its config, the location permission and the stored
 * preferences, and asks for the user's consent when needed.
 */
class DrunkModeManager(
    private val context: Context,
    private val settingsStore: AppConfigProvider,
    private val permissions: PermissionManager,
    private val drunkModePrefs: BooleanPreference,
    private val consentPrefs: BooleanPreference
) : ConsentStore {

    override fun release() {
    }

    private val logger = LoggerFactory.from(this).apply { enabled = false }.build()
    /**
     * Holds the current activity as an Optional; DrunkModeToggle reads it because the Activation
     * calls need an Activity.
     */
    private val activitySubject = b_2.r<Optional<Activity>>()

    init {
        // Registered on the application, so creation and destruction of every activity in the app
        // are seen; each constructed manager adds one more callback.
        com.sysator.app.Application.getInstance().registerActivityLifecycleCallbacks(object :
            ActivityLifecycleAdapter() {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                activitySubject.onNext(Optional.of(activity))
            }

            override fun onActivityDestroyed(activity: Activity?) {
                // Any destroyed activity clears the value, even when another activity is still
                // alive.
                activitySubject.onNext(Optional.empty())
            }
        })
    }

    /**
     * Each combined emission of permission, config and preference becomes one boolean, is logged,
     * goes through DrunkModeToggle, and the resulting status is logged by its type.
     */
    override fun startDrunkMode() {
        RxUtils.zipTriple(
            RxConversions.toFlowable(permissions.observePermission(Manifest.permission.ACCESS_FINE_LOCATION)),
            settingsStore.observeDrunkModeConfig(),
            drunkModePrefs.asFlowable()
        )
            .e {
                // The preference value is discarded here; isDrunkModeEnabled() reads both stored
                // preferences directly instead.
                val (permissionGranted, drunkModeConfig, _) = it
                // Example: config enabled and permission granted, but consent given with the
                // stored choice false, gives false, so the toggle takes the stopping path.
                drunkModeConfig.isEnabled && isDrunkModeEnabled() && permissionGranted
            }
            .b(io.a.d.g_2<Boolean> { logger.log("drunkMode is enabled: $it") })
            .b(io.a.e.b.a_2.a())
            .i(DrunkModeToggle(this))
            .b(io.a.k.a_2.b())
            .a(io.a.k.a_2.b())
            .d {
                // The branches are tested in order, so ActivationFailure and ActivationSuccess are
                // matched before the general ActivationStatus branch.
                when (val status = it.get()) {
                    is ActivationFailure -> {
                        status.error.printStackTrace()
                        logger.log("drunkMode failure: ${status.error}")
                    }
                    is ActivationSuccess -> logger.log("drunkMode connected")
                    is ActivationStatus -> logger.log("drunkMode disconnected")
                    else -> logger.log("drunkMode other: $status")
                }
            }
    }


    /**
     * Emits whether consent is still pending, as computed by DrunkModeActiveCheck, after passing
     * that value through ConsentGate.
     */
    override fun requestConsent(fragmentNavigator: FragmentNavigator): j<Boolean> {
        return b.a.a.a.d_2.a(
            RxUtils.zipPair(
                settingsStore.observeDrunkModeConfig(),
                consentPrefs.asFlowable()
            ).e(DrunkModeActiveCheck)
                .g()
                .a(ConsentGate(fragmentNavigator))
        )
    }


    override fun isConsentGiven(): Boolean {
        return settingsStore.getDrunkModeConfig().isEnabled
    }

    /**
     * Once consent is recorded, the stored user choice decides; before that, drunk mode counts as
     * on only when the config does not ask for consent.
     */
    override fun isDrunkModeEnabled(): Boolean {
        val drunkModeConfig = settingsStore.getDrunkModeConfig()
        val hasConsentBeenGiven = consentPrefs.get()
        val wasDrunkModeEnabled = drunkModePrefs.get()

        return if (hasConsentBeenGiven) {
            wasDrunkModeEnabled
        } else {
            // Example: shouldShowConsent true and no consent recorded gives false until
            // setDrunkMode is called.
            !drunkModeConfig.shouldShowConsent
        }
    }

    override fun setDrunkMode(enabled: Boolean) {
        // Consent is recorded first, so from now on isDrunkModeEnabled returns the stored choice
        // rather than the config default.
        consentPrefs.setBoolean(true)
        drunkModePrefs.setBoolean(enabled)
    }

    /**
     * Enables or disables the search and map receivers and the content provider together;
     * DONT_KILL_APP keeps the process running while the component states change.
     */
    private fun setComponentsEnabled(enabled: Boolean) {
        val state =
            if (enabled) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED
        listOf(
            SearchBroadcastReceiver::class.java,
            MapBroadcastReceiver::class.java,
            NDriveContentProvider::class.java
        )
            .map { ComponentName(context, it) }
            .forEach {
                context.packageManager.setComponentEnabledSetting(
                    it,
                    state,
                    PackageManager.DONT_KILL_APP
                )
            }
    }

    /**
     * A true check yields true together with a ConsentDialogShower call on it; false yields false
     * and skips dialog handling entirely.
     */
    private class ConsentGate(val fragmentNavigator: FragmentNavigator) :
        io.a.d.h<Boolean, ab<out Boolean>> {
        /**
         * @return true if the consent should be shown
         */
        override fun apply(drunkModeActive: Boolean): ab<out Boolean> {

            return if(drunkModeActive) {
                x.a(drunkModeActive).a(io.a.a.b.a_2.a()).b(
                    ConsentDialogShower(this)
                )
            } else {
                x.a(false)
            }
        }
    }


    private object IdentityFunction : Function1<Any, Any> {
        override fun invoke(p1: Any): Any {
            return p1
        }
    }

    /**
     * True only when the config is enabled, asks for consent, and no consent is stored; after any
     * setDrunkMode call it is false.
     */
    private object DrunkModeActiveCheck :
        io.a.d.h<Pair<AppConfigProvider.DrunkModeConfig, Boolean>, Boolean> {
        override fun apply(config_consent: Pair<AppConfigProvider.DrunkModeConfig, Boolean>): Boolean {
            val config = config_consent.first
            val consent = config_consent.second
            return config.isEnabled && config.shouldShowConsent && !consent
        }
    }

    /**
     * Maps one on/off decision to an activation result: an activity is taken from activitySubject,
     * ToggleAction runs with it, and the output is wrapped as an Optional through
     * IdentityFunction.
     */
    private class DrunkModeToggle(val manager: DrunkModeManager) :
        io.a.d.h<Boolean, ab<Optional<Any>>> {
        override fun apply(enable: Boolean): ab<Optional<Any>> {
            val status: x<Optional<Any>> = manager.activitySubject
                .let { RxUtils.unwrapOptional(it).g() }
                .a(ToggleAction(this, enable))
                .let { RxUtils.mapSingleOptional(it, IdentityFunction) }
            // Falls back to an empty result when the activation does not answer in time
            val unit = TimeUnit.SECONDS
            val scheduler = io.a.k.a_2.a()
            io.a.e.b.b_2.a(unit, "unit is null")
            io.a.e.b.b_2.a(scheduler, "scheduler is null")
            val timedStatus: x<Optional<Any>> =
                io.a.h.a_2.a(io.a.e.e.f.t(status, unit, scheduler))
            // With this fallback a timeout or error becomes an empty Optional, so the
            // startDrunkMode chain keeps receiving values instead of ending.
            val fallback = ToggleTimeoutFallback(this)
            io.a.e.b.b_2.a(fallback, "resumeFunctionInCaseOfError is null")
            return io.a.h.a_2.a(io.a.e.e.f.r(timedStatus, fallback))
        }
    }

    private class ConsentDialogShower(val consentGate: ConsentGate) :
        io.a.d.g_2<Boolean> {
        override fun accept(it: Boolean?) {
            consentGate.fragmentNavigator.removeFragmentsOf(DrunkModeConsentDialogFragment::class.java)
        }
    }

    /**
     * Enabling turns the components on before calling Activation.activate with the account source
     * and four options, and a StatusListener logs progress; disabling turns them off and then
     * calls Activation.checkStatus.
     */
    private class ToggleAction(
        val toggle: DrunkModeToggle,
        val enable: Boolean
    ) : io.a.d.h<Activity, ab<out Any>> {
        override fun apply(activity: Activity): ab<out Any> {
            return if (enable) {
                toggle.manager.logger.log("drunkMode is starting")
                toggle.manager.setComponentsEnabled(true)
                c_2.a(
                    Activation.activate(
                        activity,
                        ActivationSource.ACCOUNT,
                        listOf(
                            ActivationOption.ACTION,
                            ActivationOption.ALL_FILES,
                            ActivationOption.ABANDON,
                            ActivationOption.ACTIVATION_TYPE
                        ),
                        StatusListener(toggle.manager)
                    ),
                    bf.c()
                )
            } else {
                toggle.manager.logger.log("drunkMode is stopping")
                toggle.manager.setComponentsEnabled(false)
                c_2.a(Activation.checkStatus(activity), bf.c())
            }
        }
    }

    private class StatusListener(val manager: DrunkModeManager) :
        com.sysator.activation.StatusListener {
        override fun onStatus(status: ActivationStatus) {
            manager.logger.log("drunkMode status: $status")
        }
    }

    private class ToggleTimeoutFallback(val toggle: DrunkModeToggle) :
        io.a.d.h<Throwable, ab<Optional<Any>>> {
        override fun apply(e: Throwable): ab<Optional<Any>> {
            // Logs the error message, then substitutes an empty Optional for the missing
            // activation result.
            toggle.manager.logger.log("drunkMode timeout: " + e.message)
            return x.a(Optional.empty<Any>())
        }
    }
}
