// Stand-in for DecoView's DecoEvent: something to do to a DecoView's series — show or hide them,
// or move one to a new value — over a duration, for one series (by index) or, with no index, for
// all of them.
package com.hookedonplay.decoviewlib.events;

public final class DecoEvent {

    public enum EventType {
        EVENT_SHOW,
        EVENT_MOVE
    }

    private final EventType eventType;
    private final boolean show;
    private final float endPosition;
    private final long duration;
    private final int index;

    private DecoEvent(Builder builder) {
        this.eventType = builder.eventType;
        this.show = builder.show;
        this.endPosition = builder.endPosition;
        this.duration = builder.duration;
        this.index = builder.index;
    }

    public EventType getEventType() {
        return eventType;
    }

    /** For EVENT_SHOW: true to show, false to hide. */
    public boolean isShow() {
        return show;
    }

    /** For EVENT_MOVE: the value to move to. */
    public float getEndPosition() {
        return endPosition;
    }

    public long getDuration() {
        return duration;
    }

    /** The series index, or -1 for every series. */
    public int getIndex() {
        return index;
    }

    public static final class Builder {
        private final EventType eventType;
        private final boolean show;
        private final float endPosition;
        private long duration = 1000L;
        private int index = -1;

        public Builder(EventType eventType, boolean show) {
            this.eventType = eventType;
            this.show = show;
            this.endPosition = 0f;
        }

        public Builder(float endPosition) {
            this.eventType = EventType.EVENT_MOVE;
            this.show = true;
            this.endPosition = endPosition;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setIndex(int index) {
            this.index = index;
            return this;
        }

        public DecoEvent build() {
            return new DecoEvent(this);
        }
    }
}
