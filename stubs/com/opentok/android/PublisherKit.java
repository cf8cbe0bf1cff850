// Stand-in for OpenTok's PublisherKit: a participant's own camera and microphone sent into a
// session. Its camera stand-in (BaseVideoCapturer) makes a frame when the stream starts, when a
// subscriber joins and when the camera or the video comes back; each frame goes to the publisher's
// renderer and to the stream's subscribers, and counts in the stats (one video packet a frame, one
// audio packet with it while the audio is published); as the SDK's, the stats give the totals so
// far.
package com.opentok.android;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PublisherKit {

    public interface PublisherListener {
        void onStreamCreated(PublisherKit publisher, Stream stream);

        void onStreamDestroyed(PublisherKit publisher, Stream stream);

        void onError(PublisherKit publisher, OpentokError error);
    }

    public interface AudioStatsListener {
        void onAudioStats(PublisherKit publisher, PublisherAudioStats[] stats);
    }

    public interface VideoStatsListener {
        void onVideoStats(PublisherKit publisher, PublisherVideoStats[] stats);
    }

    /** The totals since publishing began, per subscriber connection. */
    public static class PublisherAudioStats {
        public long audioPacketsLost;
        public long audioPacketsSent;
    }

    public static class PublisherVideoStats {
        public long videoPacketsLost;
        public long videoPacketsSent;
    }

    final BaseVideoRenderer renderer;
    final BaseVideoCapturer capturer = new BaseVideoCapturer();
    final List<SubscriberKit> subscribers = new ArrayList<>();
    Session session;
    Stream stream;
    PublisherListener publisherListener;
    private AudioStatsListener audioStatsListener;
    private VideoStatsListener videoStatsListener;
    private boolean publishAudio = true;
    private boolean publishVideo = true;
    private boolean destroyed;
    private long videoPacketsSent, audioPacketsSent;

    PublisherKit(BaseVideoRenderer renderer) {
        this.renderer = renderer;
    }

    public void setPublisherListener(PublisherListener listener) {
        publisherListener = listener;
    }

    public void setAudioStatsListener(AudioStatsListener listener) {
        audioStatsListener = listener;
    }

    public void setVideoStatsListener(VideoStatsListener listener) {
        videoStatsListener = listener;
    }

    public void setPublishAudio(boolean publishAudio) {
        this.publishAudio = publishAudio;
    }

    public void setPublishVideo(boolean publishVideo) {
        boolean resumed = publishVideo && !this.publishVideo;
        this.publishVideo = publishVideo;
        if (resumed) Session.post(this::capture);
    }

    public View getView() {
        return renderer == null ? null : renderer.getView();
    }

    public BaseVideoCapturer getCapturer() {
        return destroyed ? null : capturer;
    }

    public Stream getStream() {
        return stream;
    }

    public void destroy() {
        destroyed = true;
        subscribers.clear();
    }

    /** One frame of the camera to the renderer and every subscriber (on the main looper). */
    void capture() {
        if (destroyed || !publishVideo || stream == null || !session.isPublishing(this)) return;
        if (renderer != null) renderer.onFrame(capturer.capture());
        for (SubscriberKit s : new ArrayList<>(subscribers)) s.onFrame(capturer.capture(), publishAudio);
        if (videoStatsListener != null) {
            PublisherVideoStats video = new PublisherVideoStats();
            video.videoPacketsSent = ++videoPacketsSent;
            videoStatsListener.onVideoStats(this, new PublisherVideoStats[]{video});
        }
        if (audioStatsListener != null) {
            PublisherAudioStats audio = new PublisherAudioStats();
            audio.audioPacketsSent = publishAudio ? ++audioPacketsSent : audioPacketsSent;
            audioStatsListener.onAudioStats(this, new PublisherAudioStats[]{audio});
        }
    }
}
