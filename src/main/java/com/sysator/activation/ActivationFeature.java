/*
 * Lists two activation features, ALLOW_FERRIES and ADD_PRODUCTS.
 */
package com.sysator.activation;

public enum ActivationFeature {
    ALLOW_FERRIES,
    ADD_PRODUCTS
}
