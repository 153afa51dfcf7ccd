/*
 * What downloading an offer takes: the product offers of its download packages and one download
 * request per file, with the files' total size.
 */
package com.sysator.common.services.store.model

import com.sysator.common.services.transfer.request.DownloadRequest
import com.sysator.libmi9.liblicensing.objects.ProductOffer

class DownloadInfo(val items: List<ProductOffer>, val files: List<DownloadRequest>) {
    val size: Long
        get() = files.sumOf { it.url.size }
}
