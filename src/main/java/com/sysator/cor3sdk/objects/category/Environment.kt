/*
 * Wraps the remote Environment object behind CategoryApi by mapping each API method onto one
 * remote command and interpreting its reply. Synchronous replies are checked in place, while the
 * GetVersions reply goes through VersionsMapper to become a CategoryInfo stream.
 */
package com.sysator.cor3sdk.objects.category

import com.sysator.cor3sdk.format.JsonParser2
import com.sysator.cor3sdk.mux.Channel
import com.sysator.cor3sdk.objects.RemoteObject
import com.sysator.cor3sdk.objects.category.model.CategoryInfo
import com.sysator.util.Pair2
import io.reactivex.Completable
import io.reactivex.functions.Function
import io.reactivex.Flowable
import io.reactivex.Single
import org.reactivestreams.Publisher

class Environment(bridge: Channel) : RemoteObject("Environment", bridge), CategoryApi {

    override fun hasAttributes(attributes: List<List<String>>): Boolean {
        // Sends LoadFonts synchronously and returns true only if the reply has no error, carries a
        // payload array and every entry passes the loop below, so an empty array also yields true.
        val response = callSync("LoadFonts", attributes)
        if (!response.isNoError || response.payloadArray == null) return false
        // every entry of the reply has to be kErrNone
        for (res in response.payloadArray!!) {
            if ("kErrNone" != res) return false
        }
        return true
    }

    override fun removeCategory(categoryId: String): Completable {
        return callCompletable("SetLocale", categoryId)
    }

    override fun observeCategories(): Single<CategoryInfo> {
        return callSingle("GetVersions").flatMap(VersionsMapper).singleOrError()
    }

    // Turns the GetVersions reply into the core version and the two file entries
    private object VersionsMapper : Function<JsonParser2, Publisher<CategoryInfo>> {
        @Throws(Exception::class)
        override fun apply(parser: JsonParser2): Publisher<CategoryInfo> {
            val single: Flowable<CategoryInfo>
            // A typed reply carries only a status: an error status throws, and otherwise no
            // CategoryInfo is built.
            if (parser.isTyped) {
                if (!parser.isNoError) {
                    throw Exception("Status error: ${parser.input}")
                }

                single = Flowable.empty()
            } else {
                val json = parser.payloadObject!!
                val coreVersion = json.getString("core")
                val files = json.getArray("all_files")!!
                // An untyped reply must hold exactly two file entries, which become the two halves
                // of the Pair2 state; any other count throws with the raw input.
                if (files.size() != 2) {
                    throw Exception("Wrong array size: ${parser.input}")
                }
                val state = Pair2(files.getString(0)!!, files.getString(1)!!)
                single = Flowable.just(CategoryInfo(coreVersion, state))
            }
            return single
        }
    }
}
