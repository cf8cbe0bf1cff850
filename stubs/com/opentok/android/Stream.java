// Stand-in for OpenTok's Stream: what a publisher sends into a session; the subscribers of the
// session's other participants receive its frames (see Session, PublisherKit).
package com.opentok.android;

public class Stream {
    private final String streamId;
    private final Connection connection;
    final PublisherKit publisher;

    Stream(String streamId, Connection connection, PublisherKit publisher) {
        this.streamId = streamId;
        this.connection = connection;
        this.publisher = publisher;
    }

    public String getStreamId() {
        return streamId;
    }

    public Connection getConnection() {
        return connection;
    }
}
