// Stand-in for Google Pay's PayClient (com.google.android.gms.pay), as on a phone without Google
// Play services: every availability check answers 2, the status for "not eligible / unavailable"
// (0 would mean available).
package com.google.android.gms.pay;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PayClient {

    private static final int STATUS_UNAVAILABLE = 2;

    PayClient() {
    }

    public Task<Integer> getPayApiAvailabilityStatus(int requestType) {
        return Tasks.forResult(STATUS_UNAVAILABLE);
    }
}
