/*
 * Contract for adding products, each given as a SKU and a URI, and for removing products given as
 * strings, scoped like other remote objects.
 */
package com.sysator.cor3sdk.objects.licensing

import com.sysator.cor3sdk.format.Scoped
import io.reactivex.Flowable

interface LicensingService : Scoped {

    data class Product(val sku: String, val uri: String)

    fun addProducts(products: List<Product>): Flowable<String>

    fun removeProducts(products: List<String>): List<String?>?
}
