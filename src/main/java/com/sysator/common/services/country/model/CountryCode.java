/*
 * A country's ISO 3166 code, as the store's first-offers request takes it.
 */
package com.sysator.common.services.country.model;

public final class CountryCode {
    public final String code;

    public CountryCode(String code) {
        this.code = code;
    }
}
