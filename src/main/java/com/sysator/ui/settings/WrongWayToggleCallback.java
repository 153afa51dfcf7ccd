/*
 * Holds the requested wrong-way value until a Callback result arrives; a true result applies it
 * through applyWrongWayEnabled, while false leaves the settings unchanged.
 */
package com.sysator.ui.settings;

import com.sysator.common.base.Callback;

final class WrongWayToggleCallback<E> implements Callback<E> {
    final /* synthetic */ boolean $enabled;
    final /* synthetic */ WrongWayToggleListener this$0;

    WrongWayToggleCallback(WrongWayToggleListener wrongWayToggleListener, boolean z) {
        this.this$0 = wrongWayToggleListener;
        this.$enabled = z;
    }

    @Override // com.sysator.common.base.Callback
    public final void onCallback(E e) {
        // The result must be a non-null Boolean, or the cast or the unboxing throws.
        if (((Boolean) e).booleanValue()) {
            WrongWaySettingsFragment2.applyWrongWayEnabled(this.this$0.this$0, this.$enabled);
        }
    }
}
