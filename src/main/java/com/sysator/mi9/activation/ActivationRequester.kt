/*
 * Turns an error event into one report item. process renders the error's stack trace to text once,
 * then fills a positional LogEntry with the app version, the client id, and the device OS release,
 * model and manufacturer. The entry also takes the caller's class, method and line, a description
 * shaped by ReportSettings.enabled, the fatal and handled flags, a timestamp, and a key derived
 * from the trace. The entry is wrapped in an ItemConfig and passed to Delivery.deliver, whose
 * callback hands the item on to onReport.
 */
package com.sysator.mi9.activation

import android.os.Build
import com.sysator.mi9.l.scanner.ScanProcessor
import com.sysator.mi9.core.Delivery
import com.sysator.mi9.core.state.ClientInfo
import com.sysator.mi9.core.state.ReportSettings
import com.sysator.mi9.data.report.LogEntry
import com.sysator.mi9.platform.ErrorEvent
import com.sysator.mi9.platform.util.AppVersion
import com.sysator.mi9.json.provider.util.api.StringDecoder
import com.sysator.mi9.model2.ExceptionInfo
import com.sysator.mi9.model2.ItemConfig
import java.util.zip.CRC32

/**
 * Builds a [LogEntry] from an [ErrorEvent] together with client and device details and
 * delivers it, wrapped in an [ItemConfig], to [onReport].
 *
 * @param client supplies the client identifier written into the entry.
 * @param data settings passed on when describing the error.
 * @param onReport receives the finished item.
 */
class ActivationRequester(
    private val client: ClientInfo,
    private val data: ReportSettings,
    private val onReport: suspend (ItemConfig) -> Unit,
) : ScanProcessor {

    /**
     * Builds the entry for [input] and delivers it to [onReport].
     */
    override suspend fun process(input: ErrorEvent) {
        // The trace is computed once and used both as the stack-trace field and as the checksum
        // input, so the two always describe the same text.
        val trace = StackTraceText.of(input.error)
        // Each Build value falls back to the same looked-up label when the platform field is null.
        // The CRC32 value is an unsigned 32-bit result held in a Long, so identical trace text
        // always yields the same key. The trailing lambda forwards whatever item deliver passes
        // back to onReport.
        Delivery.deliver(
            ItemConfig(
                LogEntry(
                    "",
                    AppVersion.of("automotive", "-1.2"),
                    client.id,
                    Build.VERSION.RELEASE ?: "activation_row_label",
                    Build.MODEL ?: "activation_row_label",
                    Build.MANUFACTURER ?: "activation_row_label",
                    ExceptionInfo.getCallerClassName(input.error),
                    ExceptionInfo.getCallerMethodName(input.error),
                    ExceptionInfo.describe(input.error, data.enabled),
                    ExceptionInfo.getCallerLineNumber(input.error),
                    trace,
                    input.fatal,
                    input.handled,
                    ExceptionInfo.now(),
                    // Key built from the CRC32 checksum of the trace text.
                    String.format(
                        StringDecoder.lookup("address_city"),
                        CRC32().apply { update(trace.toByteArray(Charsets.UTF_8)) }.value,
                    ),
                )
            )
        ) { onReport(it) }
    }
}
