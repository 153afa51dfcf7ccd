/*
 * Callback that receives an activation result, either success or failure.
 */
package com.sysator.activation;

public interface ResultListener {

	void onResult(ActivationResult result);
}
