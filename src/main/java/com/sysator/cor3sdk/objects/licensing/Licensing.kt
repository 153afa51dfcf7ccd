/*
 * Sends product add and remove requests to the remote Licensing object and keeps only the products
 * whose matching reply entry is kErrNone. Both directions rely on the reply array lining up
 * position by position with the request list.
 */
package com.sysator.cor3sdk.objects.licensing

import com.sysator.cor3sdk.format.JsonParser2
import com.sysator.cor3sdk.mux.Channel
import com.sysator.cor3sdk.objects.RemoteObject
import com.sysator.cor3sdk.objects.licensing.LicensingService.Product
import io.reactivex.functions.Function
import io.reactivex.Flowable
import org.reactivestreams.Publisher

class Licensing(bridge: Channel) : RemoteObject("Licensing", bridge), LicensingService {

    override fun addProducts(products: List<Product>): Flowable<String> {
        // An empty list returns straight away without sending anything.
        if (products.isEmpty()) return Flowable.empty()

        // Each product is sent as a two-element list of its SKU followed by its URI.
        val payloads = products.map { product -> listOf(product.sku, product.uri) }
        return callObservable("AddProducts", payloads).flatMapPublisher(AddProductsMapper(payloads, products))
    }

    // Returns the products whose entry in the reply is kErrNone
    override fun removeProducts(products: List<String>): List<String?>? {
        val response = callSync("RemoveProducts", products)
        if (!response.isNoError) return null
        val array = response.payloadArray ?: return null

        val result = ArrayList<String?>()
        var i = 0
        // Entry i of the reply belongs to products[i]; for example, products a, b, c with the
        // reply kErrNone, other, kErrNone give a and c.
        for (o in array) { if ("kErrNone" == o) result.add(products[i]); i++ }
        return result
    }

    // Emits the SKUs of the products the reply marks as kErrNone
    private class AddProductsMapper(private val payloads: List<List<String>>,
                                    private val products: List<LicensingService.Product>) : Function<JsonParser2, Publisher<String>> {
        @Throws(Exception::class)
        override fun apply(response: JsonParser2): Publisher<String> {
            val array = response.payloadArray!!
            // The size check keeps the positional mapping below aligned with the request, and a
            // mismatch throws.
            if (array.size() != payloads.size) {
                throw RuntimeException("Response array in AddProducts doesn't match payload")
            }

            val result = ArrayList<String>()
            var i = 0
            for (o in  array) { if ("kErrNone" == o) result.add(products[i].sku); i++ }

            return Flowable.fromIterable(result)
        }
    }
}
