/*
 * Compresses and decompresses whole byte arrays in memory with GZIP streams. Each stream is closed
 * on every path, and any failure, checked IOExceptions included, is rethrown unchanged through
 * rethrow without being declared.
 */
package com.sysator.mi9.queue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import kotlin.Unit;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;

public final class GzipUtils {
    public static final byte[] decompress(byte[] data) {
        try {
            // Input without a valid GZIP header fails here with an IOException, which reaches the
            // caller as an undeclared checked exception.
            GZIPInputStream stream = new GZIPInputStream(new ByteArrayInputStream(data));
            byte[] result;
            try {
                // Reads to the end of the stream, so the whole decompressed payload is held in
                // memory at once.
                result = ByteStreamsKt.readBytes(stream);
            } catch (Throwable e) {
                CloseableKt.closeFinally(stream, e);
                throw e;
            }
            CloseableKt.closeFinally(stream, null);
            return result;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static final byte[] compress(byte[] data) {
        try {
            // An empty array is rejected with IllegalArgumentException rather than compressed into
            // a header-only archive.
            if (data.length == 0) {
                throw new IllegalArgumentException();
            }
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            GZIPOutputStream stream = new GZIPOutputStream(output);
            try {
                stream.write(data);
                Unit unit = Unit.INSTANCE;
            } catch (Throwable e) {
                CloseableKt.closeFinally(stream, e);
                throw e;
            }
            CloseableKt.closeFinally(stream, null);
            // Closing finishes the deflater and writes the GZIP trailer, so toByteArray has to
            // come after closeFinally or the output would be truncated.
            return output.toByteArray();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
