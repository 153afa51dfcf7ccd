/*
 * One file to download: where from (url, expected CRC-32 and size), the path it ends up at, and
 * the file name it is written under while downloading.
 */
package com.sysator.common.services.transfer.request

import com.sysator.libmi9.liblicensing.objects.DownloadUrl

class DownloadRequest(val url: DownloadUrl, val targetPath: String, val fileName: String)
