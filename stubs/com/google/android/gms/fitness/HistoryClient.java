// Stand-in for Google Fit's HistoryClient, as on a phone where Google Fit has recorded nothing: a
// read answers at once with the shape the request asks for and no data points. A read bucketed by
// time gets one bucket per slice of the range (the last one cut at the range's end), each with an
// empty data set per requested type; a read bucketed by activity segment gets no buckets, as there
// are no segments; an unbucketed read gets one empty data set per requested type.
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class HistoryClient {

    private final Context context;
    private final GoogleSignInAccount account;

    HistoryClient(Context context, GoogleSignInAccount account) {
        this.context = context;
        this.account = account;
    }

    public Task<DataReadResponse> readData(DataReadRequest request) {
        Set<DataType> types = new LinkedHashSet<>(request.getAggregatedDataTypes());
        types.addAll(request.getDataTypes());

        long start = request.getStartTime(TimeUnit.MILLISECONDS);
        long end = request.getEndTime(TimeUnit.MILLISECONDS);
        List<Bucket> buckets = new ArrayList<>();
        List<DataSet> dataSets = new ArrayList<>();

        if (request.getBucketType() == Bucket.TYPE_TIME) {
            long step = request.getBucketDuration(TimeUnit.MILLISECONDS);
            for (long from = start; from < end; from += step) {
                buckets.add(new Bucket(from, Math.min(from + step, end), "unknown", emptySets(types)));
            }
        } else if (request.getBucketType() == 0) {
            dataSets.addAll(emptySets(types));
        }
        return Tasks.forResult(new DataReadResponse(buckets, dataSets));
    }

    private static List<DataSet> emptySets(Set<DataType> types) {
        List<DataSet> sets = new ArrayList<>();
        for (DataType type : types) {
            sets.add(new DataSet(type, Collections.<DataPoint>emptyList()));
        }
        return sets;
    }
}
