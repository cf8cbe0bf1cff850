// Stand-in for Google Fit's SessionReadRequest (com.google.android.gms.fitness.request): a read of
// the sessions (optionally sleep sessions, optionally from every app) in a time interval, with the
// data types to return for each session.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class SessionReadRequest {

    private final long startMillis;
    private final long endMillis;
    private final List<DataType> dataTypes;
    private final boolean allApps;
    private final boolean sleepSessions;

    private SessionReadRequest(Builder builder) {
        this.startMillis = builder.startMillis;
        this.endMillis = builder.endMillis;
        this.dataTypes = Collections.unmodifiableList(new ArrayList<>(builder.dataTypes));
        this.allApps = builder.allApps;
        this.sleepSessions = builder.sleepSessions;
    }

    public static final class Builder {
        private long startMillis = -1;
        private long endMillis = -1;
        private final List<DataType> dataTypes = new ArrayList<>();
        private boolean allApps;
        private boolean sleepSessions;

        public Builder setTimeInterval(long start, long end, TimeUnit unit) {
            this.startMillis = unit.toMillis(start);
            this.endMillis = unit.toMillis(end);
            return this;
        }

        public Builder read(DataType dataType) {
            if (!dataTypes.contains(dataType)) {
                dataTypes.add(dataType);
            }
            return this;
        }

        public Builder readSessionsFromAllApps() {
            this.allApps = true;
            return this;
        }

        public Builder includeSleepSessions() {
            this.sleepSessions = true;
            return this;
        }

        public SessionReadRequest build() {
            // This check lets the end equal the start. Google Fit's builder rejects that and
            // requires the end time to be strictly after the start time.
            if (startMillis <= 0 || endMillis < startMillis) {
                throw new IllegalStateException("A session read needs a valid time interval");
            }
            return new SessionReadRequest(this);
        }
    }
}
