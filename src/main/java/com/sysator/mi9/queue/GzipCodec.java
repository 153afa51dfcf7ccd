/*
 * Compresses and decompresses complete byte arrays in memory with GZIP streams. Every stream is
 * closed whether or not an error occurs, and failures, checked ones included, escape through
 * rethrow without any throws clause.
 */
package com.sysator.mi9.queue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import kotlin.Unit;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;

public final class GzipCodec {
    public static final byte[] decompress(byte[] data) {
        try {
            // Data that does not begin with a GZIP header fails here with an IOException,
            // surfacing as an undeclared checked exception.
            GZIPInputStream stream = new GZIPInputStream(new ByteArrayInputStream(data));
            byte[] result;
            try {
                // Reads until end of stream, keeping the entire decompressed result in memory.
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
            // Empty input throws IllegalArgumentException instead of producing an archive with no
            // payload.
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
            // closeFinally finishes compression and writes the trailer into output, which is why
            // the bytes are taken only after the stream is closed.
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
