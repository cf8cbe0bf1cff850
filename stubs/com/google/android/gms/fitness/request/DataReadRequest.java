// Stand-in for Google Fit's DataReadRequest (com.google.android.gms.fitness.request): a history
// read over a time range, of raw data types and/or aggregates (of a type or of one data source),
// optionally bucketed by fixed time or by activity segment.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class DataReadRequest {

    private final long startMillis;
    private final long endMillis;
    private final List<DataType> dataTypes;
    private final List<DataType> aggregatedDataTypes;
    private final int bucketType;
    private final long bucketDurationMillis;
    private final boolean serverQueriesEnabled;

    private DataReadRequest(Builder builder) {
        this.startMillis = builder.startMillis;
        this.endMillis = builder.endMillis;
        this.dataTypes = Collections.unmodifiableList(new ArrayList<>(builder.dataTypes));
        this.aggregatedDataTypes = Collections.unmodifiableList(new ArrayList<>(builder.aggregatedDataTypes));
        this.bucketType = builder.bucketType;
        this.bucketDurationMillis = builder.bucketDurationMillis;
        this.serverQueriesEnabled = builder.serverQueriesEnabled;
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(endMillis, TimeUnit.MILLISECONDS);
    }

    /** The raw types read. */
    public List<DataType> getDataTypes() {
        return dataTypes;
    }

    /** The types the requested aggregations yield. */
    public List<DataType> getAggregatedDataTypes() {
        return aggregatedDataTypes;
    }

    /** 0 when unbucketed, else {@link Bucket#TYPE_TIME} or {@link Bucket#TYPE_ACTIVITY_SEGMENT}. */
    public int getBucketType() {
        return bucketType;
    }

    public long getBucketDuration(TimeUnit unit) {
        return unit.convert(bucketDurationMillis, TimeUnit.MILLISECONDS);
    }

    public static final class Builder {
        private long startMillis = -1;
        private long endMillis = -1;
        private final Set<DataType> dataTypes = new LinkedHashSet<>();
        private final Set<DataType> aggregatedDataTypes = new LinkedHashSet<>();
        private int bucketType;
        private long bucketDurationMillis;
        private boolean serverQueriesEnabled;

        public Builder setTimeRange(long start, long end, TimeUnit unit) {
            this.startMillis = unit.toMillis(start);
            this.endMillis = unit.toMillis(end);
            return this;
        }

        public Builder read(DataType dataType) {
            dataTypes.add(dataType);
            return this;
        }

        public Builder aggregate(DataType dataType) {
            aggregatedDataTypes.addAll(DataType.getAggregatesForInput(dataType));
            return this;
        }

        public Builder aggregate(DataSource dataSource) {
            aggregatedDataTypes.addAll(DataType.getAggregatesForInput(dataSource.getDataType()));
            return this;
        }

        public Builder bucketByTime(int duration, TimeUnit unit) {
            return bucket(Bucket.TYPE_TIME, duration, unit);
        }

        public Builder bucketByActivitySegment(int minDuration, TimeUnit unit) {
            return bucket(Bucket.TYPE_ACTIVITY_SEGMENT, minDuration, unit);
        }

        private Builder bucket(int type, int duration, TimeUnit unit) {
            if (bucketType != 0) {
                throw new IllegalStateException("Bucketing is already set");
            }
            if (duration <= 0) {
                throw new IllegalArgumentException("Bucket duration must be positive");
            }
            this.bucketType = type;
            this.bucketDurationMillis = unit.toMillis(duration);
            return this;
        }

        public Builder enableServerQueries() {
            this.serverQueriesEnabled = true;
            return this;
        }

        public DataReadRequest build() {
            if (startMillis <= 0 || endMillis <= startMillis) {
                throw new IllegalStateException("A read needs a time range with its end after its start");
            }
            if (dataTypes.isEmpty() && aggregatedDataTypes.isEmpty()) {
                throw new IllegalStateException("A read needs at least one data type to read or aggregate");
            }
            // This build skips a check Google Fit makes. There, a request that aggregates must set
            // a bucketing strategy, and a request that buckets must aggregate; otherwise build
            // throws IllegalStateException. Here, either one alone builds without error.
            return new DataReadRequest(this);
        }
    }
}
