package com.sysator.mi9.storage

import com.sysator.mi9.keys.base.RouteDetails
import com.sysator.mi9.e.state.BoundWrapper
import com.sysator.mi9.cache.model.LayoutConfig
import com.sysator.mi9.auth.model.AuthRequest

/** A non-positive timestamp is replaced by the origin's weight. */
fun RouteDetails.toStored(): LayoutConfig = LayoutConfig(
    abandon = timestamp.takeIf { t -> t > 0L } ?: origin.weight().toLong(),
    addressResolution = duration,
    format = origin.weight(),
    errorCodeInvalidRequest = payload.tier(),
    hiding = segments.map { seg -> AuthRequest(seg.inner.bound()) }.toTypedArray(),
    mainImage = version,
    actionBarStar = title,
    accountName = description
)

/**
 * Timestamps come back as they were stored: a timestamp of 0 with origin weight 7 was saved as 7
 * and returns as 7. Payload and origin come from LayoutConfig's own getSettings() and asData().
 */
fun LayoutConfig.toDomain(): RouteDetails = RouteDetails(
    timestamp = abandon,
    duration = addressResolution,
    segments = hiding.map { req -> BoundWrapper(req.bound()) }.toTypedArray(),
    title = actionBarStar,
    description = accountName,
    version = mainImage,
    payload = getSettings(),
    origin = asData()
)
