package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Fabric (io.fabric.sdk.android, not served here). with(Context, Kit...) accepts the
 * kits and keeps them; nothing is started and nothing leaves the machine.
 */
public class Fabric {
    private static Fabric singleton;

    private final Context context;
    private final List<Kit> kits;

    private Fabric(Context context, Kit... kits) {
        this.context = context.getApplicationContext();
        this.kits = Collections.unmodifiableList(Arrays.asList(kits));
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric(context, kits);
        }
        return singleton;
    }
}
