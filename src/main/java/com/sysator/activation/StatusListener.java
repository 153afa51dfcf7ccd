/*
 * Callback notified with an ActivationStatus, for example when activation is unsupported.
 */
package com.sysator.activation;

public interface StatusListener {

	void onStatus(ActivationStatus status);
}
