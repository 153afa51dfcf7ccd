/*
 * Builds a licensing SDK product from a file record, using its sku and its string form.
 */
package com.sysator.common.services.licensing

import com.sysator.common.base.FileRecord
import com.sysator.cor3sdk.objects.licensing.LicensingService
import io.reactivex.functions.Function

internal object ToSdkObjectMapper : Function<FileRecord, LicensingService.Product> {
    override fun apply(it: FileRecord) = LicensingService.Product(it.sku, it.toString())
}
