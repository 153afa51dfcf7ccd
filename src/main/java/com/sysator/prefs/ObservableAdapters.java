/*
 * Wraps a Preference so that a Kotlin delegated property (ReadWriteProperty) can drive it: setValue
 * stores a value through set, and getValue returns the preference's getValue.
 */
package com.sysator.prefs;

import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class ObservableAdapters {

    public static final class ValueAdapter implements ReadWriteProperty<Object, Object> {
        final Preference preference;

        public ValueAdapter(Preference preference) {
            this.preference = preference;
        }

        @Override
        public final void setValue(Object thisRef, KProperty<?> property, Object value) {
            //noinspection unchecked
            preference.set(value);
        }

        @Override
        public final Object getValue(Object thisRef, KProperty<?> property) {
            return preference.getValue();
        }
    }
}
