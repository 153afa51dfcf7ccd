/*
 * Downloads files over the app's HTTP client. download writes the request's url into
 * <localPath>/<fileName>, emits the byte count as it grows, and fails when the server answers an
 * error or the file's size or CRC-32 differs from the request's.
 */
package com.sysator.common.services.download

import com.sysator.common.services.transfer.request.DownloadRequest
import okhttp3.OkHttpClient
import okhttp3.Request
import rx.Emitter
import rx.Observable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.CRC32

/**
 * One client serves every download, and each download makes its own call on it.
 */
class ConnectivityMonitor(private val client: OkHttpClient) {

    /**
     * The work runs on the subscribing thread, because execute() blocks. With LATEST backpressure,
     * a slow subscriber sees only the newest byte count.
     */
    fun download(request: DownloadRequest, localPath: String, listener: DownloadListenerAdapter): Observable<Long> =
            Observable.create<Long>({ emitter ->
                val call = client.newCall(Request.Builder().url(request.url.url).build())
                // Unsubscribing cancels the HTTP call, which makes a blocked execute or read
                // throw.
                emitter.setCancellation { call.cancel() }
                try {
                    // use closes the response on every exit, including the size and CRC failures
                    // below.
                    call.execute().use { response ->
                        if (!response.isSuccessful) throw IOException("HTTP ${response.code()} for ${request.url.url}")
                        // An existing file with this name is overwritten from the start.
                        val file = File(localPath, request.fileName)
                        file.parentFile?.mkdirs()
                        val crc = CRC32()
                        var bytes = 0L
                        FileOutputStream(file).use { out ->
                            val input = response.body()!!.byteStream()
                            // Each 64 KiB chunk updates the file, the CRC and the running byte
                            // count together.
                            val buffer = ByteArray(64 * 1024)
                            while (true) {
                                val read = input.read(buffer)
                                if (read < 0) break
                                out.write(buffer, 0, read)
                                crc.update(buffer, 0, read)
                                bytes += read
                                // The progress value is cumulative; for a 100 000-byte body read
                                // in full chunks, it reports 65536 and then 100000.
                                listener.onProgress(request, bytes)
                                emitter.onNext(bytes)
                            }
                        }
                        // These checks run only after the file is fully written and closed, so on
                        // a mismatch the file stays on disk. Size is checked before the CRC.
                        if (bytes != request.url.size) throw IOException("Size $bytes differs from ${request.url.size}")
                        // CRC32.value is the unsigned 32-bit checksum held in a Long, so the
                        // request's checksum must lie in that range to ever match.
                        if (crc.value != request.url.checksum) throw IOException("CRC ${crc.value} differs from ${request.url.checksum}")
                        listener.onCompleted(request, file)
                        emitter.onCompleted()
                    }
                } catch (e: Throwable) {
                    // Every failure, including HTTP errors, size or CRC mismatches and
                    // cancellation, ends here, and listener.onCompleted is not called.
                    emitter.onError(e)
                }
            }, Emitter.BackpressureMode.LATEST)
}
