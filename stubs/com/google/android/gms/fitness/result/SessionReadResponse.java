// Stand-in for Google Fit's SessionReadResponse (com.google.android.gms.fitness.result): the
// sessions a session read found and, for each, the data sets of the requested types.
package com.google.android.gms.fitness.result;

import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.Session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SessionReadResponse {
    private final Map<Session, List<DataSet>> sessions;

    public SessionReadResponse(Map<Session, List<DataSet>> sessions) {
        this.sessions = Collections.unmodifiableMap(new LinkedHashMap<>(sessions));
    }

    public List<Session> getSessions() {
        return new ArrayList<>(sessions.keySet());
    }

    public List<DataSet> getDataSet(Session session) {
        List<DataSet> dataSets = sessions.get(session);
        if (dataSets == null) {
            throw new IllegalArgumentException("The session is not part of this response");
        }
        return dataSets;
    }
}
