/*
 * STAND-IN for the native licensing library's download address (outside code): url, checksum
 * (crc), size in bytes and file name.
 */
package com.sysator.libmi9.liblicensing.objects;

public class DownloadUrl {
    public final String url;
    public final long checksum;
    public final long size;
    public final String fileName;

    public DownloadUrl(String url, long checksum, long size) {
        this(url, checksum, size, url.substring(url.lastIndexOf('/') + 1));
    }

    public DownloadUrl(String url, long checksum, long size, String fileName) {
        this.url = url;
        this.checksum = checksum;
        this.size = size;
        this.fileName = fileName;
    }
}
