/*
 * Declares the activation contract: availability and lock checks, suspending activate and refresh
 * calls that take a Continuation, and a synchronous status read.
 */
package com.sysator.activation;

import android.content.Context;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface ActivationService {

	boolean isAvailable(Context context);

	boolean isLocked();

	Object activate(ActivationSource source, List options, Continuation completion);

	Object refresh(Continuation completion);

	ActivationStatus getStatus();
}
