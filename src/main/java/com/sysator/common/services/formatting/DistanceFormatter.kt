/*
 * Contract for turning meters, seconds and meters per second into display strings.
 */
package com.sysator.common.services.formatting

interface DistanceFormatter {

    fun formatDistance(distance: Number): String

    fun formatDuration(duration: Number): String

    fun formatTime(timeOfDay: Number): String

    fun formatSpeed(speed: Number, hideTrailingZeros: Boolean): String

    fun formatEta(eta: Number): String

    fun buildSpeedData(speed: Number): FormattedValue
}
