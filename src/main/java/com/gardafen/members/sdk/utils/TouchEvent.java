/*
 * Tracks recent horizontal touch positions to estimate a swipe velocity. Down and move events are
 * appended, and any other action clears the list. The velocity is computed from the first and last
 * samples, and the list is reset when the latest movement reverses the overall direction.
 */
package com.gardafen.members.sdk.utils;

import android.view.MotionEvent;

import java.util.LinkedList;

public final class TouchEvent {
    public float posX;
    public long time;

    public TouchEvent(float posX, float posY, TouchEventHandler handler) {
        this.posX = posX;
        time = System.currentTimeMillis();

        // Runs before the caller adds this event, so the handler can trim stale samples first.
        handler.removeEventsOverLimit();
    }

    public static Float calculateGestureVelocity(MotionEvent ev, LinkedList<TouchEvent> touchEvents, TouchEventHandler handler, float width) {

        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchEvents.add(new TouchEvent(ev.getRawX(), ev.getY(), handler));
                break;
            case MotionEvent.ACTION_MOVE:
                touchEvents.add(new TouchEvent(ev.getRawX(), ev.getY(), handler));
                break;
            default:
                // Up, cancel and other actions drop the whole gesture, so the next down starts
                // fresh.
                touchEvents.clear();
        }

        if (touchEvents.size() >= 2) {
            final float startPos = touchEvents.peekFirst().posX;
            final float lastPos = touchEvents.peekLast().posX;

            final boolean slideRight = lastPos > startPos;

            final float lastPos2 = touchEvents.get(touchEvents.size() - 2).posX;
            final boolean keepSlidingInTheSameDirection = lastPos > lastPos2;

            // A reversal clears the samples: for example start 100, previous 300 and last 250
            // gives null.
            if (keepSlidingInTheSameDirection != slideRight) {
                touchEvents.clear();
                return null;
            }

            // Swipe distance as a fraction of width, times 5: start 100, last 300, width 1000
            // gives 1.0.
            float velocity = ((lastPos - startPos) / width) * 5;

            return velocity;
        }

        return null;
    }

    public static void removeEventsOverLimit(LinkedList<TouchEvent> touchEvents) {

        long currentTime = System.currentTimeMillis() - 100;

        // Drop events older than 100 ms from the head of the list
        while (touchEvents.peekFirst() != null && touchEvents.peekFirst().time < currentTime) {
            touchEvents.poll();
        }
    }

    public interface TouchEventHandler {
        void removeEventsOverLimit();
    }
}
