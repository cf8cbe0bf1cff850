/*
 * Keeps one map per stream id, which entry creates on first use with zeroed counters and the
 * consultation id. Each stats call overwrites that stream's packet totals. Publisher stats arrive
 * as arrays and are summed; subscriber stats are single values. stopTracking only clears the
 * tracking flag, so stopped streams still appear in compileData, in the order first seen.
 */
package com.gardafen.members.sdk.internal;

import com.opentok.android.PublisherKit;
import com.opentok.android.Subscriber;
import com.opentok.android.SubscriberKit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Sums the audio and video packet counts of each stream of a visit, for the visit's quality log:
 * one entry per tracked stream (compileData).
 */
public class VideoStatManager {

    private final long consultId;
    private final Map<String, HashMap<String, Object>> streams = new LinkedHashMap<>();

    public VideoStatManager(long consultId) {
        this.consultId = consultId;
    }

    /**
     * Get-or-create: the kind is set by whichever call first sees the id, and later calls reuse
     * the entry unchanged.
     */
    private HashMap<String, Object> entry(String id, String kind) {
        HashMap<String, Object> e = streams.get(id);
        if (e == null) {
            e = new HashMap<>();
            e.put("consultation_id", consultId);
            e.put("stream_id", id);
            e.put("kind", kind);
            e.put("conference_statistic", true);
            e.put("video_packets_lost", 0L);
            e.put("video_packets", 0L);
            e.put("audio_packets_lost", 0L);
            e.put("audio_packets", 0L);
            e.put("tracking", true);
            streams.put(id, e);
        }
        return e;
    }

    private static String id(PublisherKit p) {
        // A publisher without a stream yet is keyed "publisher"; once it has a stream, its stats
        // go to a new entry under the stream id.
        return p.getStream() != null ? p.getStream().getStreamId() : "publisher";
    }

    private static String id(SubscriberKit s) {
        return s.getStream() != null ? s.getStream().getStreamId() : "subscriber";
    }

    public void startTracking(PublisherKit publisher) {
        // Sets tracking to true again, so a stream stopped earlier is tracked once more.
        entry(id(publisher), "publisher").put("tracking", true);
    }

    public void startTracking(Subscriber subscriber) {
        entry(id(subscriber), "subscriber").put("tracking", true);
    }

    public void stopTracking(String streamId) {
        HashMap<String, Object> e = streams.get(streamId);
        // An unknown id is ignored, and a stopped entry keeps its counts.
        if (e != null) e.put("tracking", false);
    }

    public void trackVideo(PublisherKit publisher, PublisherKit.PublisherVideoStats[] stats) {
        HashMap<String, Object> e = entry(id(publisher), "publisher");
        long lost = 0, sent = 0;
        // Sums across the array, e.g. entries with 3 and 5 lost give 8; the totals replace the
        // earlier ones rather than adding to them.
        for (PublisherKit.PublisherVideoStats s : stats) {
            lost += s.videoPacketsLost;
            sent += s.videoPacketsSent;
        }
        e.put("video_packets_lost", lost);
        e.put("video_packets", sent);
    }

    public void trackAudio(PublisherKit publisher, PublisherKit.PublisherAudioStats[] stats) {
        HashMap<String, Object> e = entry(id(publisher), "publisher");
        long lost = 0, sent = 0;
        for (PublisherKit.PublisherAudioStats s : stats) {
            lost += s.audioPacketsLost;
            sent += s.audioPacketsSent;
        }
        e.put("audio_packets_lost", lost);
        e.put("audio_packets", sent);
    }

    public void trackVideo(SubscriberKit subscriber, SubscriberKit.SubscriberVideoStats stats) {
        HashMap<String, Object> e = entry(id(subscriber), "subscriber");
        // Widened to long so every counter holds a Long, like the 0L defaults.
        e.put("video_packets_lost", (long) stats.videoPacketsLost);
        e.put("video_packets", (long) stats.videoPacketsReceived);
    }

    public void trackAudio(SubscriberKit subscriber, SubscriberKit.SubscriberAudioStats stats) {
        HashMap<String, Object> e = entry(id(subscriber), "subscriber");
        e.put("audio_packets_lost", (long) stats.audioPacketsLost);
        e.put("audio_packets", (long) stats.audioPacketsReceived);
    }

    /** One copy per tracked stream of its sums. */
    public List<HashMap<String, Object>> compileData() {
        List<HashMap<String, Object>> list = new ArrayList<>();
        // Shallow copies, so later tracking calls don't change the returned maps.
        for (HashMap<String, Object> e : streams.values()) list.add(new HashMap<>(e));
        return list;
    }
}
