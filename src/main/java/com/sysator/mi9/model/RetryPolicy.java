/*
 * Immutable four-field value type with field-by-field equals and a matching hashCode; toString
 * keeps Object's class@hash form.
 */
package com.sysator.mi9.model;

public final class RetryPolicy {
    public final boolean enabled;
    public final long timeoutMillis;
    public final int retries;
    public final long expiresAt;

    @Override
    public final int hashCode() {
        // Example: enabled=true, timeoutMillis=0, retries=2 and expiresAt=0 give
        // ((1*31+0)*31+2)*31+0 = 29853.
        int enabledHash = this.enabled ? 1 : 0;
        return ((((enabledHash != 0 ? 1 : enabledHash) * 31 + Long.hashCode(this.timeoutMillis)) * 31) + this.retries) * 31 + Long.hashCode(this.expiresAt);
    }

    @Override
    public final boolean equals(Object obj) {
        // The identity check comes first; then anything that is not a RetryPolicy, including null,
        // counts as unequal before any field is compared.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RetryPolicy)) {
            return false;
        }
        RetryPolicy retryPolicy = (RetryPolicy) obj;
        if (this.enabled != retryPolicy.enabled) {
            return false;
        }
        if (this.timeoutMillis != retryPolicy.timeoutMillis) {
            return false;
        }
        if (this.retries != retryPolicy.retries) {
            return false;
        }
        return this.expiresAt == retryPolicy.expiresAt;
    }

    /**
     * Nothing is validated here, so negative timeouts or retries are stored as given.
     */
    public RetryPolicy(boolean enabled, long timeoutMillis, int retries, long expiresAt) {
        this.enabled = enabled;
        this.timeoutMillis = timeoutMillis;
        this.retries = retries;
        this.expiresAt = expiresAt;
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
