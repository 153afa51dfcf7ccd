/*
 * Reads EPA containers, zip archives whose entries are stored uncompressed: lists each entry with
 * the offset of its data within the container and its size, and reads an entry as UTF-8 text.
 */
package com.sysator.common.services.epa

import com.sysator.libmi9.liblicensing.objects.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.zip.ZipFile

/**
 * Scans the zip structure directly rather than through ZipFile, because it needs each entry's byte
 * offset in the container, which is only valid for entries whose data is stored uncompressed.
 */
class ZipEpaContentReader : EpaContentReader {
    override fun listContents(path: String): List<EpaContentReader.EpaContent> = RandomAccessFile(path, "r").use { file ->
        val tailSize = minOf(file.length(), 22L + 0xFFFF).toInt()
        val tail = read(file, file.length() - tailSize, tailSize)
        // Searches backwards from the last place a 22-byte record fits for the record's signature;
        // `first` throws NoSuchElementException when no signature is found.
        val end = (tailSize - 22 downTo 0).first { tail.getInt(it) == 0x06054b50 }
        val count = tail.getShort(end + 10).toInt() and 0xFFFF
        // Reads the whole central directory: its size sits at offset 12 of the end record and its
        // start at offset 16, both unsigned.
        val directory = read(file, tail.getInt(end + 16).toLong() and 0xFFFFFFFFL, tail.getInt(end + 12))
        var at = 0
        (0 until count).map {
            val size = directory.getInt(at + 20).toLong() and 0xFFFFFFFFL
            val nameLength = directory.getShort(at + 28).toInt() and 0xFFFF
            val header = directory.getInt(at + 42).toLong() and 0xFFFFFFFFL
            val name = String(directory.array(), at + 46, nameLength, Charsets.UTF_8)
            // Steps past the 46-byte fixed header, the name, the extra field and the entry comment
            // to reach the next directory entry.
            at += 46 + nameLength + (directory.getShort(at + 30).toInt() and 0xFFFF) + (directory.getShort(at + 32).toInt() and 0xFFFF)
            val local = read(file, header, 30)
            // The data begins after the 30-byte local header and that header's own name and extra
            // fields, whose lengths can differ from the central directory's.
            val data = header + 30 + (local.getShort(26).toInt() and 0xFFFF) + (local.getShort(28).toInt() and 0xFFFF)
            EpaContentReader.EpaContent(name, data, size)
        }
    }

    override fun readContent(file: File, entryName: String): String = ZipFile(file.path).use { zip ->
        zip.getInputStream(zip.getEntry(entryName)).use { String(it.readBytes(), Charsets.UTF_8) }
    }

    private fun read(file: RandomAccessFile, position: Long, length: Int): ByteBuffer {
        val bytes = ByteArray(length)
        file.seek(position)
        file.readFully(bytes)
        // Zip fields are little-endian, so every getInt and getShort on the buffer relies on this
        // byte order.
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
    }
}
