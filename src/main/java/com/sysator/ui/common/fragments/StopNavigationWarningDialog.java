/*
 * Warning dialog that carries a pending transition in its arguments under "transition" and
 * performs it only if the user confirms.
 */
package com.sysator.ui.common.fragments;

import android.os.Bundle;

import com.sysator.common.services.advertisement.AdvertisementService;
import com.sysator.common.services.tagging.TaggingValues.ElementKey;

public class StopNavigationWarningDialog extends NDialogMessage {

    @Override
    protected final ElementKey getScreen() {
        return ElementKey.STOP_NAVIGATION_WARNING;
    }

    public static Bundle createArguments(String title, String msg, FragmentTransition.Transition transition) {
        final Bundle arguments = NDialogMessage.createArguments(title, msg, null, null, null);
        arguments.putParcelable("transition", transition);
        return arguments;
    }

    @Override
    public void onConfirm() {
        // First dismisses itself by its own tag without reactivation, then runs the stored
        // transition with its checkpoint cleared, then fires the ad trigger. With no stored
        // transition, only the dismiss and the trigger happen.
        fragmentNavigator.dismissByTag(getTag(), false);
        final FragmentTransition.Transition transition = getArguments().getParcelable("transition");
        if (transition != null) {
            transition.setCheckpoint(false);
            fragmentNavigator.executeTransition(transition);
        }
        advertisementService.trigger(AdvertisementService.AdTrigger.STOP_NAVIGATION);
    }
}
