/*
 * Describes one selectable voice; AnnouncementsManager picks its engine from isSystemTts and
 * isNuance, and Serializable lets it be passed whole.
 */
package com.sysator.common.services.announcements

import com.sysator.libmi9.liblicensing.objects.File
import java.io.Serializable
import java.util.Locale

data class VoiceSettingsData(
    val voiceId: String?,
    val displayName: String?,
    val file: File?,
    val isTts: Boolean,
    val isSystemTts: Boolean,
    val isNuance: Boolean,
    val locale: Locale?
) : Serializable
