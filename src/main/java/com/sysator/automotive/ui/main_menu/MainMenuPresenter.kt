/*
 * Subscribes once a view is taken and turns the pending content updates, the account's updates
 * setting and the app-update state into the two dot flags passed to setDotsEnabled.
 */
package com.sysator.automotive.ui.main_menu

import b.a.a.a.d_2
import com.sysator.common.base.util.Optional
import com.sysator.common.services.AppServices
import com.sysator.common.services.apk.UpdateService
import com.sysator.common.services.content.ContentUpdatesService
import com.sysator.ui.common.fragments.RxPresenter
import com.sysator.f.flow.RxConversions
import io.a.d.h
import javax.inject.Inject

class MainMenuPresenter : RxPresenter<MainMenuPresenter.StateListener>() {
    @Inject
    lateinit var contentUpdatesService: ContentUpdatesService

    @Inject
    lateinit var updateService: UpdateService

    @Inject
    lateinit var accountProvider: AppServices

    /**
     * NonEmptyAndFlagMapper reduces pending content updates and the account flag to the updates
     * flag. The settings flag is updateService's update-available value, passed through unchanged.
     */
    override fun onTakeView(state: StateListener) {
        super.onTakeView(state)

        // First flag marks the updates button, second one the settings button
        subscribeWithView(bindToView(io.a.j.a_2.a(RxConversions.combineLatestPair(
                d_2.a(RxConversions.toObservable(contentUpdatesService.observePendingUpdates())),
                accountProvider.observeUpdatesEnabled())
                .e(NonEmptyAndFlagMapper),
                updateService.observeUpdateAvailable())
                .b(io.a.e.b.a_2.a())),
                StateListenerInvoker)
    }

    interface StateListener {
        fun setDotsEnabled(updatesEnabled: Boolean, settingsEnabled: Boolean)
    }

    private object NonEmptyAndFlagMapper : h<Any, Boolean> {
        /**
         * Returns true only when the optional collection is present and non-empty and the flag is
         * true; an absent or empty collection gives false whatever the flag says.
         */
        override fun apply(param: Any): Boolean {
            return (param as Pair<Optional<Collection<*>>, Boolean>).let {
                (!(it.first.orNull()?.isEmpty() ?: true)) && it.second
            }
        }
    }

    /**
     * Unpacks the pair in order: the first value goes to updatesEnabled and the second to
     * settingsEnabled.
     */
    private object StateListenerInvoker : (StateListener, Pair<Boolean, Boolean>) -> Unit {
        override fun invoke(state: StateListener, values: Pair<Boolean, Boolean>) {
            state.setDotsEnabled(values.first, values.second)
        }
    }
}
