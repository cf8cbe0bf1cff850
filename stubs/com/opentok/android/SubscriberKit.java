// Stand-in for OpenTok's SubscriberKit: another participant's stream received in a session. Its
// view shows the stream's frames (a plain picture in the frame's grey); the first frame gives
// onVideoDataReceived, each one counts in the stats (packets received so far).
package com.opentok.android;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * The view only takes a grey background colour from the first byte of each frame, unlike the SDK,
 * which renders the stream's video into it. setStyle ignores its key and value.
 */
public class SubscriberKit {

    public interface VideoListener {
        void onVideoDataReceived(SubscriberKit subscriber);

        void onVideoDisabled(SubscriberKit subscriber, String reason);

        void onVideoEnabled(SubscriberKit subscriber, String reason);

        void onVideoDisableWarning(SubscriberKit subscriber);

        void onVideoDisableWarningLifted(SubscriberKit subscriber);
    }

    public interface SubscriberListener {
        void onConnected(SubscriberKit subscriber);

        void onDisconnected(SubscriberKit subscriber);

        void onError(SubscriberKit subscriber, OpentokError error);
    }

    public interface StreamListener {
        void onReconnected(SubscriberKit subscriber);

        void onDisconnected(SubscriberKit subscriber);
    }

    public interface VideoStatsListener {
        void onVideoStats(SubscriberKit subscriber, SubscriberVideoStats stats);
    }

    public interface AudioStatsListener {
        void onAudioStats(SubscriberKit subscriber, SubscriberAudioStats stats);
    }

    public static class SubscriberVideoStats {
        public int videoPacketsLost;
        public int videoPacketsReceived;
    }

    public static class SubscriberAudioStats {
        public int audioPacketsLost;
        public int audioPacketsReceived;
    }

    private final Stream stream;
    private final View view;
    Session session;
    SubscriberListener subscriberListener;
    private VideoListener videoListener;
    private StreamListener streamListener;
    private VideoStatsListener videoStatsListener;
    private AudioStatsListener audioStatsListener;
    private int videoPackets;
    private int audioPackets;

    SubscriberKit(Context context, Stream stream) {
        this.stream = stream;
        this.view = new View(context);
    }

    public void setVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    public void setSubscriberListener(SubscriberListener listener) {
        subscriberListener = listener;
    }

    public void setStreamListener(StreamListener listener) {
        streamListener = listener;
    }

    public void setVideoStatsListener(VideoStatsListener listener) {
        videoStatsListener = listener;
    }

    public void setAudioStatsListener(AudioStatsListener listener) {
        audioStatsListener = listener;
    }

    /** The plain frames look the same at every scale. */
    public void setStyle(String key, String value) {
    }

    public View getView() {
        return view;
    }

    public Session getSession() {
        return session;
    }

    public Stream getStream() {
        return stream;
    }

    public void destroy() {
        stream.publisher.subscribers.remove(this);
    }

    /**
     * Only the received counts are filled in, so packets lost stay zero in every stats report of
     * this stub.
     */
    void onFrame(BaseVideoRenderer.Frame frame, boolean withAudio) {
        int grey = frame.getBuffer().get(0) & 0xff;
        view.setBackgroundColor(Color.rgb(grey, grey, grey));
        if (++videoPackets == 1 && videoListener != null) videoListener.onVideoDataReceived(this);
        if (withAudio) audioPackets++;
        if (videoStatsListener != null) {
            SubscriberVideoStats video = new SubscriberVideoStats();
            video.videoPacketsReceived = videoPackets;
            videoStatsListener.onVideoStats(this, video);
        }
        if (audioStatsListener != null) {
            SubscriberAudioStats audio = new SubscriberAudioStats();
            audio.audioPacketsReceived = audioPackets;
            audioStatsListener.onAudioStats(this, audio);
        }
    }
}
