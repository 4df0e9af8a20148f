// Stand-in for Fabric's io.fabric.sdk.android.Fabric (a service): starts the given kits. There is
// no crash-reporting backend to connect them to, so with only returns the one instance.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static final Fabric INSTANCE = new Fabric();

    private Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        return INSTANCE;
    }
}
