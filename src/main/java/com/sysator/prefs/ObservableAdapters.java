/*
 * Wraps a Preference so that the kotlin.g.a_2 interface can drive it: a(Object) stores a value
 * through set, and a() returns getValue.
 */
package com.sysator.prefs;

public final class ObservableAdapters {

    public static final class ValueAdapter implements kotlin.g.a_2 {
        final Preference preference;

        public ValueAdapter(Preference preference) {
            this.preference = preference;
        }

        @Override
        public final void a(Object value) {
            //noinspection unchecked
            preference.set(value);
        }

        @Override
        public final Object a() {
            return preference.getValue();
        }
    }
}
