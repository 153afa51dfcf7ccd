package com.sysator.mi9.storage

import com.sysator.mi9.keys.base.RouteDetails
import com.sysator.mi9.e.state.AiWrapper
import com.sysator.mi9.cache.model.LayoutConfig
import com.sysator.mi9.auth.model.AuthRequest

/** A non-positive timestamp is replaced by the origin's weight. */
fun RouteDetails.toStored(): LayoutConfig = LayoutConfig(
    abandon = timestamp.takeIf { t -> t > 0L } ?: origin.weight().toLong(),
    control = duration,
    asData = origin.weight(),
    settings = payload.tier(),
    hiding = segments.map { seg -> AuthRequest(seg.inner.value()) }.toTypedArray(),
    addressResolution = version,
    mainImage = title,
    actionBarStar = description
)

/**
 * Timestamps come back as they were stored: a timestamp of 0 with origin weight 7 was saved as 7
 * and returns as 7. Payload and origin come from LayoutConfig's own payload() and origin().
 */
fun LayoutConfig.toDomain(): RouteDetails = RouteDetails(
    timestamp = abandon,
    duration = control,
    segments = hiding.map { req -> AiWrapper(req.bound()) }.toTypedArray(),
    title = mainImage,
    description = actionBarStar,
    version = addressResolution,
    payload = payload(),
    origin = origin()
)
