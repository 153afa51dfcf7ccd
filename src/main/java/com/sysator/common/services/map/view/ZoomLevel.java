/*
 * Represents a closed set of zoom modes, each tagged with a CameraController.LightingMode; Dynamic
 * and Off are singletons, and Static also carries a float level.
 */
package com.sysator.common.services.map.view;

import com.sysator.cor3sdk.objects.map.CameraController;

import java.io.Serializable;

/**
 * Zoom level mode: off, dynamic, or a static zoom level.
 */
public abstract class ZoomLevel implements Serializable {

    /**
     * The private constructor limits subclasses to the three nested here.
     */
    private ZoomLevel(final CameraController.LightingMode mode) {
        this.mode = mode;
    }

    final CameraController.LightingMode mode;

    public static final class Dynamic extends ZoomLevel {

        private Dynamic() {
            super(CameraController.LightingMode.DYNAMIC);
        }

        /**
         * Dynamic and Off keep identity equality and rely on this one shared instance each.
         */
        public static final Dynamic instance = new Dynamic();
    }

    public static final class Off extends ZoomLevel {

        private Off() {
            super(CameraController.LightingMode.OFF);
        }

        public static final Off instance = new Off();
    }

    public static final class Static extends ZoomLevel {

        public Static(final float zoomLevel) {
            super(CameraController.LightingMode.STATIC);
            this.zoomLevel = zoomLevel;
        }

        final float zoomLevel;

        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;
            if (!(o instanceof Static)) return false;

            final Static aStatic = (Static) o;

            // Float.compare makes NaN equal to itself and 0.0f unequal to -0.0f, which matches the
            // floatToIntBits hash below.
            return Float.compare(aStatic.zoomLevel, zoomLevel) == 0;

        }

        @Override
        public int hashCode() {
            // Consistent with equals, since both compare the canonical bit pattern of zoomLevel.
            return Float.floatToIntBits(zoomLevel);
        }

        @Override
        public String toString() {
            return "Static(zoomLevel=" + zoomLevel + ")";
        }
    }

}
