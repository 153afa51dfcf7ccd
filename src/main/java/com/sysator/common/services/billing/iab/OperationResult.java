/*
 * The outcome of a billing operation: the store's response code (0 is success) and a message.
 */
package com.sysator.common.services.billing.iab;

public final class OperationResult {
    public final int response;
    public final String message;

    public OperationResult(int response, String message) {
        this.response = response;
        this.message = message;
    }
}
