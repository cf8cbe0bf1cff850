// Stand-in for OpenTok's Session: the video service and its servers can't be had here, so the
// sessions of one id meet inside the process. connect joins the id's room (onConnected; the others
// learn of the connection and the joiner of the streams already there), publish makes the
// publisher's stream and starts its camera stand-in, subscribe joins a stream's frames, unpublish
// and disconnect drop the stream and the connection for the others. Callbacks come on the main
// looper. Nothing is archived and no connection breaks in the process, so the archive and
// reconnection listeners are only kept.
package com.opentok.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Sessions of one id meet in a static in-process map rather than on OpenTok's servers, so this
 * stub ignores the context, API key and token, unlike the SDK, which authenticates with them. Its
 * callbacks are posted to the main looper. Stored reconnection and archive listeners are never
 * called.
 */
public class Session {

    /** The connected sessions of each session id. */
    private static final Map<String, List<Session>> ROOMS = new HashMap<>();

    public interface SessionListener {
        void onConnected(Session session);

        void onDisconnected(Session session);

        void onStreamReceived(Session session, Stream stream);

        void onStreamDropped(Session session, Stream stream);

        void onError(Session session, OpentokError error);
    }

    public interface ReconnectionListener {
        void onReconnecting(Session session);

        void onReconnected(Session session);
    }

    public interface ArchiveListener {
        void onArchiveStarted(Session session, String id, String name);

        void onArchiveStopped(Session session, String id);
    }

    public interface ConnectionListener {
        void onConnectionCreated(Session session, Connection connection);

        void onConnectionDestroyed(Session session, Connection connection);
    }

    public static class Builder {
        private final String sessionId;

        public Builder(Context context, String apiKey, String sessionId) {
            this.sessionId = sessionId;
        }

        public Session build() {
            return new Session(sessionId);
        }
    }

    private final String sessionId;
    private Connection connection;
    private final List<PublisherKit> published = new ArrayList<>();
    private final List<SubscriberKit> subscribed = new ArrayList<>();
    private SessionListener sessionListener;
    private ReconnectionListener reconnectionListener;
    private ArchiveListener archiveListener;
    private ConnectionListener connectionListener;

    private Session(String sessionId) {
        this.sessionId = sessionId;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionListener(SessionListener listener) {
        sessionListener = listener;
    }

    public void setReconnectionListener(ReconnectionListener listener) {
        reconnectionListener = listener;
    }

    public void setArchiveListener(ArchiveListener listener) {
        archiveListener = listener;
    }

    public void setConnectionListener(ConnectionListener listener) {
        connectionListener = listener;
    }

    /** The other connected sessions of this id. */
    private List<Session> others() {
        List<Session> room = new ArrayList<>(ROOMS.getOrDefault(sessionId, new ArrayList<>()));
        room.remove(this);
        return room;
    }

    /**
     * The token is not checked: any string connects, unlike the SDK, which reports an error
     * through onError when the token is invalid.
     */
    public void connect(String token) {
        if (connection != null) return;
        connection = new Connection(UUID.randomUUID().toString());
        final List<Session> others = others();
        ROOMS.computeIfAbsent(sessionId, k -> new ArrayList<>()).add(this);
        final Connection mine = connection;
        post(() -> {
            if (sessionListener != null) sessionListener.onConnected(this);
            for (Session o : others) {
                if (o.connectionListener != null) o.connectionListener.onConnectionCreated(o, mine);
                if (connectionListener != null && o.connection != null) connectionListener.onConnectionCreated(this, o.connection);
                for (PublisherKit p : new ArrayList<>(o.published)) {
                    if (sessionListener != null) sessionListener.onStreamReceived(this, p.stream);
                }
            }
        });
    }

    public void disconnect() {
        if (connection == null) return;
        for (PublisherKit p : new ArrayList<>(published)) unpublish(p);
        for (SubscriberKit s : new ArrayList<>(subscribed)) unsubscribe(s);
        List<Session> room = ROOMS.get(sessionId);
        room.remove(this);
        if (room.isEmpty()) ROOMS.remove(sessionId);
        final Connection gone = connection;
        final List<Session> others = others();
        connection = null;
        post(() -> {
            for (Session o : others) {
                if (o.connectionListener != null) o.connectionListener.onConnectionDestroyed(o, gone);
            }
            if (sessionListener != null) sessionListener.onDisconnected(this);
        });
    }

    public void publish(PublisherKit publisher) {
        if (connection == null || published.contains(publisher)) return;
        publisher.session = this;
        publisher.stream = new Stream(UUID.randomUUID().toString(), connection, publisher);
        published.add(publisher);
        final Stream stream = publisher.stream;
        final List<Session> others = others();
        post(() -> {
            if (publisher.publisherListener != null) publisher.publisherListener.onStreamCreated(publisher, stream);
            for (Session o : others) {
                if (o.sessionListener != null) o.sessionListener.onStreamReceived(o, stream);
            }
            publisher.capture();
        });
    }

    boolean isPublishing(PublisherKit publisher) {
        return published.contains(publisher);
    }

    public void unpublish(PublisherKit publisher) {
        if (!published.remove(publisher)) return;
        final Stream stream = publisher.stream;
        publisher.subscribers.clear();
        final List<Session> others = others();
        post(() -> {
            if (publisher.publisherListener != null) publisher.publisherListener.onStreamDestroyed(publisher, stream);
            for (Session o : others) {
                if (o.sessionListener != null) o.sessionListener.onStreamDropped(o, stream);
            }
        });
    }

    public void subscribe(SubscriberKit subscriber) {
        PublisherKit source = subscriber.getStream().publisher;
        if (connection == null || !source.session.isPublishing(source)) return;
        subscriber.session = this;
        subscribed.add(subscriber);
        source.subscribers.add(subscriber);
        post(() -> {
            if (subscriber.subscriberListener != null) subscriber.subscriberListener.onConnected(subscriber);
            source.capture();
        });
    }

    public void unsubscribe(SubscriberKit subscriber) {
        if (!subscribed.remove(subscriber)) return;
        subscriber.getStream().publisher.subscribers.remove(subscriber);
        post(() -> {
            if (subscriber.subscriberListener != null) subscriber.subscriberListener.onDisconnected(subscriber);
        });
    }

    /** The camera and the connection go quiet while the app is in the background: nothing to hold here. */
    public void onPause() {
    }

    /**
     * An empty body here, unlike the SDK, whose onResume resumes the video that onPause paused for
     * the session's publishers and subscribers.
     */
    public void onResume() {
    }
}
