// Stand-in for Google Fit's DataSource (com.google.android.gms.fitness.data): names a stream of one
// data type (app package, raw or derived, stream name) so a read can aggregate just that stream.
package com.google.android.gms.fitness.data;

public final class DataSource {

    public static final int TYPE_DERIVED = 1;

    private final DataType dataType;
    private final int type;
    private final String streamName;
    private final String appPackageName;

    private DataSource(Builder builder) {
        this.dataType = builder.dataType;
        this.type = builder.type;
        this.streamName = builder.streamName;
        this.appPackageName = builder.appPackageName;
    }

    public DataType getDataType() {
        return dataType;
    }

    @Override
    public String toString() {
        return (type == TYPE_DERIVED ? "derived:" : "raw:") + dataType.getName() + ":"
                + (appPackageName == null ? "" : appPackageName) + ":" + (streamName == null ? "" : streamName);
    }

    public static final class Builder {
        private DataType dataType;
        private int type = -1;
        private String streamName;
        private String appPackageName;

        public Builder setDataType(DataType dataType) {
            this.dataType = dataType;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setStreamName(String streamName) {
            this.streamName = streamName;
            return this;
        }

        public Builder setAppPackageName(String appPackageName) {
            this.appPackageName = appPackageName;
            return this;
        }

        public DataSource build() {
            if (dataType == null) {
                throw new IllegalStateException("A data source needs a data type");
            }
            if (type < 0) {
                throw new IllegalStateException("A data source needs a type");
            }
            return new DataSource(this);
        }
    }
}
