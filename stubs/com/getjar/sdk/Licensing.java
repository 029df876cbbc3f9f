/*
 * Stand-in for the GetJar SDK (sign-in, reward page and licensing), which no registry serves.
 * It is not the GetJar service: sign-in hands back a user, the reward page shows nothing and
 * every licence check answers not licensed.
 */
package com.getjar.sdk;

import com.getjar.sdk.listener.IsUnmanagedProductLicensedListener;

public class Licensing {

    public Licensing(GetJarContext context) {
    }

    /** Every product answers not licensed. */
    public void isUnmanagedProductLicensedAsync(String productId, IsUnmanagedProductLicensedListener listener) {
        listener.isUnmanagedProductLicensedEvent(productId, Boolean.FALSE);
    }
}
