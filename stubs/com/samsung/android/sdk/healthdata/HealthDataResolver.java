// Stand-in for the Samsung Health Data SDK's HealthDataResolver: a read needs a connected store and
// the READ permission for its data type (else SecurityException), and answers, on the resolver's
// Handler, a ReadResult with the records HealthDataStore holds for that type whose time (day_time,
// else start_time) is in [timeAfter, timeBefore) and that match the filter, each with the requested
// properties (all of them when none are named).
package com.samsung.android.sdk.healthdata;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Reads are answered from the records HealthDataStore keeps in the process, not from Samsung
 * Health. The matching records are gathered at the call to read, before the result holder is
 * returned.
 */
public class HealthDataResolver {

    public static class Filter {
        final String property;
        final Object value;

        private Filter(String property, Object value) {
            this.property = property;
            this.value = value;
        }

        /**
         * eq is the only filter this stub offers. It matches a property by Objects.equals, unlike
         * the SDK's Filter, which also builds and, or, not and range comparisons.
         */
        public static Filter eq(String property, Object value) {
            return new Filter(property, value);
        }
    }

    public static class ReadRequest {
        final String dataType;
        final String[] properties;
        final long timeAfter;
        final long timeBefore;
        final Filter filter;

        ReadRequest(Builder builder) {
            this.dataType = builder.dataType;
            this.properties = builder.properties;
            this.timeAfter = builder.timeAfter;
            this.timeBefore = builder.timeBefore;
            this.filter = builder.filter;
        }

        public static class Builder {
            private String dataType;
            private String[] properties;
            private long timeAfter = 0L;
            private long timeBefore = Long.MAX_VALUE;
            private Filter filter;

            public Builder setDataType(String dataType) {
                this.dataType = dataType;
                return this;
            }

            public Builder setProperties(String[] properties) {
                this.properties = properties == null ? null : properties.clone();
                return this;
            }

            public Builder setTimeAfter(long timeAfter) {
                this.timeAfter = timeAfter;
                return this;
            }

            public Builder setTimeBefore(long timeBefore) {
                this.timeBefore = timeBefore;
                return this;
            }

            public Builder setFilter(Filter filter) {
                this.filter = filter;
                return this;
            }

            public ReadRequest build() {
                if (dataType == null) {
                    throw new IllegalArgumentException("A read request needs a data type");
                }
                return new ReadRequest(this);
            }
        }
    }

    public static class ReadResult implements Iterable<HealthData> {
        private final List<HealthData> records;
        private boolean closed;

        ReadResult(List<HealthData> records) {
            this.records = Collections.unmodifiableList(records);
        }

        @Override
        public Iterator<HealthData> iterator() {
            if (closed) {
                throw new IllegalStateException("ReadResult is closed");
            }
            return records.iterator();
        }

        public void close() {
            closed = true;
        }
    }

    private final HealthDataStore store;
    private final Handler handler;

    public HealthDataResolver(HealthDataStore store, Handler handler) {
        this.store = store;
        this.handler = handler;
    }

    public HealthResultHolder<ReadResult> read(ReadRequest request) {
        store.checkConnected();
        HealthPermissionManager.PermissionKey key =
                new HealthPermissionManager.PermissionKey(request.dataType, HealthPermissionManager.PermissionType.READ);
        if (!store.isGranted(key)) {
            throw new SecurityException("READ permission for " + request.dataType + " is not granted");
        }
        List<HealthData> matched = new ArrayList<>();
        for (Map<String, Object> record : HealthDataStore.records(request.dataType)) {
            Object time = record.containsKey("day_time") ? record.get("day_time") : record.get("start_time");
            long at = time instanceof Number ? ((Number) time).longValue() : 0L;
            if (at < request.timeAfter || at >= request.timeBefore) {
                continue;
            }
            if (request.filter != null && !Objects.equals(record.get(request.filter.property), request.filter.value)) {
                continue;
            }
            Map<String, Object> values = new HashMap<>(record);
            if (request.properties != null) {
                values.keySet().retainAll(Arrays.asList(request.properties));
            }
            matched.add(new HealthData(values));
        }
        return new HealthResultHolder<>(new ReadResult(matched), handler);
    }
}
