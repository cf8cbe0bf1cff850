// Stand-in for Google Pay's Pay entry point (com.google.android.gms.pay): hands out a PayClient.
package com.google.android.gms.pay;

import android.content.Context;

public final class Pay {
    private Pay() {
    }

    public static PayClient getClient(Context context) {
        return new PayClient();
    }
}
