/*
 * Local stand-in for Google Play services' ProviderInstaller. Play services are not here, so the
 * platform's own security provider stays as it is.
 */
package com.google.android.gms.security;

import android.content.Context;

public class ProviderInstaller {
    public static void installIfNeeded(Context context) {
    }
}
