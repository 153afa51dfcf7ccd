/*
 * Manages named POI groups on a remote object by sending calls over its channel, and returns
 * wrappers bound to the same bridge. One static group wrapper is built at construction and
 * returned on every request. Category sets and layers are built only when the remote call returns
 * true; otherwise the caller gets null.
 */
package com.sysator.cor3sdk.objects.poi

import com.sysator.cor3sdk.format.JsonString
import com.sysator.cor3sdk.format.Scoped
import com.sysator.cor3sdk.mux.Channel
import com.sysator.cor3sdk.objects.RemoteObject

class PoisGroupManager(scope: Scoped, name: String, channel: Channel) : RemoteObject(scope, name, channel), PoiManager {

    private val groupApi: StaticPoisGroupImpl

    init {
        groupApi = StaticPoisGroupImpl(this, channel)
    }

    override fun getStaticPoisGroup(): StaticPoisGroup {
        return groupApi
    }

    override fun createCategories(name: String): PoiCategories? {
        // The name StaticPoisGroup is refused before any remote call is made, so this returns null
        // for that name.
        if ("StaticPoisGroup" != name && callBoolean("CreateUserGroup", JsonString(name), 0xfe)) {
            return PoiCategoriesImpl(this, name, bridge)
        }

        return null
    }

    override fun createPoiLayer(name: String, highlightTextureId: String): PoiLayerObject? {
        if (callBoolean("CreateIndexManagerGroup", JsonString(name), 0xfe, highlightTextureId)) {
            return PoiLayerWithMaxZoom(this, name, bridge)
        }
        return null
    }

    override fun removeLayer(name: String) {
        // The boolean result is ignored, so a failed removal goes unreported.
        callBoolean("DestroyIndexManagerGroup", JsonString(name))
    }

    override fun setAttenuation(type: PoiManager.AttenuationType) {
        // The attenuation type's label is sent under the key depth_scaling_mode.
        callBoolean("Set", mapOf("depth_scaling_mode" to JsonString(type.label)))
    }
}
