/*
 * Stand-in for the GetJar SDK (sign-in, reward page and licensing), which no registry serves.
 * It is not the GetJar service: sign-in hands back a user, the reward page shows nothing and
 * every licence check answers not licensed.
 */
package com.getjar.sdk.listener;

import com.getjar.sdk.User;

public interface EnsureUserAuthListener {
    void userAuthCompleted(User user);
}
