// Stand-in for Google Fit's DataReadResponse (com.google.android.gms.fitness.result): the buckets
// of a bucketed history read, or the data sets of an unbucketed one.
package com.google.android.gms.fitness.result;

import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DataReadResponse {
    private final List<Bucket> buckets;
    private final List<DataSet> dataSets;

    public DataReadResponse(List<Bucket> buckets, List<DataSet> dataSets) {
        this.buckets = Collections.unmodifiableList(new ArrayList<>(buckets));
        this.dataSets = Collections.unmodifiableList(new ArrayList<>(dataSets));
    }

    public List<Bucket> getBuckets() {
        return buckets;
    }

    public List<DataSet> getDataSets() {
        return dataSets;
    }
}
