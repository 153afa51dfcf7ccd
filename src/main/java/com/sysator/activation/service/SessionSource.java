package com.sysator.activation.service;

import kotlin.coroutines.Continuation;

public interface SessionSource {

	Object fetch(Continuation completion);
}
