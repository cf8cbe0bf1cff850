// Stand-in for the Matomo SDK's Matomo: the per-application instance trackers are built against.
package org.matomo.sdk;

import android.content.Context;

public final class Matomo {

    private static Matomo instance;

    private final Context context;

    private Matomo(Context context) {
        this.context = context;
    }

    public static synchronized Matomo getInstance(Context context) {
        if (instance == null) {
            instance = new Matomo(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    Context getContext() {
        return context;
    }
}
