// Stand-in for Google Fit's DataSet (com.google.android.gms.fitness.data): the data points of one
// data type returned by a read.
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DataSet {
    private final DataType dataType;
    private final List<DataPoint> dataPoints;

    public DataSet(DataType dataType, List<DataPoint> dataPoints) {
        this.dataType = dataType;
        this.dataPoints = Collections.unmodifiableList(new ArrayList<>(dataPoints));
    }

    public List<DataPoint> getDataPoints() {
        return dataPoints;
    }
}
