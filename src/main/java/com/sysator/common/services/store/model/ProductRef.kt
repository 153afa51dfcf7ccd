/*
 * A reference to a store product by its offer id.
 */
package com.sysator.common.services.store.model

class ProductRef(val offerId: Long)
