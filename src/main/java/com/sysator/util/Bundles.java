/*
 * Fluent builder over an Android Bundle: each put stores one value and returns the same builder,
 * e.g. new BundleBuilder().put("id", 3).put("name", "x").bundle.
 */
package com.sysator.util;

import android.os.Bundle;

import java.io.Serializable;

public final class Bundles {

    public static final class BundleBuilder {
        public final Bundle bundle;

        public BundleBuilder() {
            this(new Bundle());
        }

        public BundleBuilder(Bundle bundle) {
            // The given bundle is written into directly, so every put is visible to anyone else
            // holding that Bundle.
            this.bundle = bundle;
        }

        public final BundleBuilder put(String key, String value) {
            this.bundle.putString(key, value);
            return this;
        }

        public final BundleBuilder put(String key, int value) {
            this.bundle.putInt(key, value);
            return this;
        }

        public final BundleBuilder put(String key, long value) {
            this.bundle.putLong(key, value);
            return this;
        }

        public final BundleBuilder put(String key, boolean value) {
            this.bundle.putBoolean(key, value);
            return this;
        }

        /**
         * A boxed Integer, Long or Boolean argument matches this overload before unboxing is
         * considered. Such a value is stored with putSerializable, not with putInt, putLong or
         * putBoolean.
         */
        public final BundleBuilder put(String key, Serializable serializable) {
            this.bundle.putSerializable(key, serializable);
            return this;
        }
    }
}
