/*
 * What setting up billing gives: a BillingSession once the store's billing service is bound.
 */
package com.sysator.common.services.billing;

public interface BillingResult {
}
