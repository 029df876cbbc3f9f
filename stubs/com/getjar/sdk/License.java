/*
 * Stand-in for the GetJar SDK (sign-in, reward page and licensing), which no registry serves.
 * It is not the GetJar service: sign-in hands back a user, the reward page shows nothing and
 * every licence check answers not licensed.
 */
package com.getjar.sdk;

public class License {

    public enum LicenseScope { USER }
}
