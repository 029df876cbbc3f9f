/*
 * Stand-in for the GetJar SDK (sign-in, reward page and licensing), which no registry serves.
 * It is not the GetJar service: sign-in hands back a user, the reward page shows nothing and
 * every licence check answers not licensed.
 */
package com.getjar.sdk;

import android.content.Context;
import android.os.ResultReceiver;

public final class GetJarManager {

    private GetJarManager() {
    }

    public static GetJarContext createContext(String appToken, String encryptionKey, Context context,
            ResultReceiver receiver) throws InterruptedException {
        return new GetJarContext();
    }
}
