/*
 * Stand-in for the GetJar SDK (sign-in, reward page and licensing), which no registry serves.
 * It is not the GetJar service: sign-in hands back a user, the reward page shows nothing and
 * every licence check answers not licensed.
 */
package com.getjar.sdk;

public class GetJarPage {

    public GetJarPage(GetJarContext context) {
    }

    public void setLicensableProduct(String productId, String name, String description, int amount,
            int imageResource, License.LicenseScope scope) {
    }

    /** Shows nothing: there is no store behind this stand-in. */
    public void showPage() {
    }
}
