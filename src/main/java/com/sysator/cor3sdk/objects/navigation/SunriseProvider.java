/*
 * Declares a scoped provider that exposes a stream of sunrise and sunset times, along with the
 * immutable value type that carries them. SunriseInfo gives value equality over its two long
 * fields, so two updates with identical times compare equal and hash alike.
 */
package com.sysator.cor3sdk.objects.navigation;

import com.sysator.cor3sdk.format.Scoped;
import io.reactivex.Flowable;

public interface SunriseProvider extends Scoped {

    Flowable<SunriseInfo> observeSunriseInfo();

    final class SunriseInfo {

        private final long sunrise;
        private final long sunset;

        public SunriseInfo(long sunriseTime, long sunset) {
            this.sunrise = sunriseTime;
            this.sunset = sunset;
        }

        @Override
        public final boolean equals(Object o) {
            if (this != o) {
                if (o instanceof SunriseProvider.SunriseInfo) {
                    SunriseInfo other = (SunriseInfo)o;
                    if (this.sunrise == other.sunrise && this.sunset == other.sunset) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public final int hashCode() {
            // Combines the two field hashes with multiplier 31; for sunrise 1 and sunset 2 the
            // result is 1 * 31 + 2 = 33.
            return Long.hashCode(sunrise) * 31 + Long.hashCode(sunset);
        }

        @Override
        public final String toString() {
            return "SunriseInfo(sunrise=" + this.sunrise + ", sunset=" + this.sunset + ")";
        }
    }
}
