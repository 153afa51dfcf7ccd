package com.sysator.mi9.b.states;

import com.sysator.activation.service.SessionSource;

/** Marker sub-interface of {@link SessionSource}. */
public interface StateMarker extends SessionSource {}
