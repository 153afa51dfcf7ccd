/*
 * Combines two download packages into a new one whose products and files list the left package's
 * items first, then the right's. Folding packages A, B and C keeps A's items first.
 */
package com.sysator.common.services.licensing

import com.sysator.libmi9.liblicensing.objects.DownloadPackage
import io.reactivex.functions.BiFunction

internal object DownloadPackageMerger : BiFunction<DownloadPackage, DownloadPackage, DownloadPackage> {
    override fun apply(left: DownloadPackage, right: DownloadPackage) =
        DownloadPackage((left.products + right.products), (left.files + right.files))
}
