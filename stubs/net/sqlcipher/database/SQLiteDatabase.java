/*
 * Stand-in for the one member of SQLCipher's SQLiteDatabase that the app calls: getBytes, which
 * turns a passphrase into its UTF-8 bytes (null for an empty one), as SQLCipher 4.5.4 does. The
 * real class needs SQLCipher's native library, which does not load under Robolectric.
 */
package net.sqlcipher.database;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;

public final class SQLiteDatabase {
    private SQLiteDatabase() {
    }

    public static byte[] getBytes(char[] data) {
        if (data == null || data.length == 0) return null;
        ByteBuffer buffer = StandardCharsets.UTF_8.encode(CharBuffer.wrap(data));
        byte[] result = new byte[buffer.limit()];
        buffer.get(result);
        return result;
    }
}
