/*
 * Binds an AnalyticsCollector and a Player to an iteration-finished callback that, given a
 * listener and its flags, calls AnalyticsCollector.lambda$new$34 with all four.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.util.MutableFlags;

public final class AnalyticsCollectorPlayerIterationFinishedEvent implements ListenerSet.IterationFinishedEvent {
    /**
     * The target is called through the class, not through an instance, so the collector must
     * travel as an explicit argument.
     */
    public final AnalyticsCollector analyticsCollector;
    public final Player player;

    public AnalyticsCollectorPlayerIterationFinishedEvent(AnalyticsCollector analyticsCollector, Player player) {
        this.analyticsCollector = analyticsCollector;
        this.player = player;
    }

    /**
     * Both casts throw ClassCastException unless the arguments are an AnalyticsListener and an
     * AnalyticsListener.Events.
     */
    @Override
    public final void invoke(Object obj, MutableFlags mutableFlags) {
        AnalyticsCollector.lambda$new$34(this.analyticsCollector, this.player, (AnalyticsListener) obj, (AnalyticsListener.Events) mutableFlags);
    }
}
