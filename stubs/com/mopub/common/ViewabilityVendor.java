/*
 * Stand-in for the ad SDK's (com.mopub) ViewabilityVendor: a plain holder of the verification
 * script fields that the app's OptimizedViewabilityVendorTypeAdapter writes and reads.
 */
package com.mopub.common;

public class ViewabilityVendor {
    public String vendorKey;
    public String javascriptResourceUrl;
    public String verificationParameters;
    public String verificationNotExecuted;
}
