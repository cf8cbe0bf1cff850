/*
 * Bundles an event time with a LoadEventInfo and a MediaLoadData for one load event. invoke
 * forwards all three, in constructor order and followed by null, to a static AnalyticsCollector
 * method.
 */
package com.google.android.exoplayer2.analytics;

import android.support.v4.media.session.MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver$$ExternalSyntheticThrowCCEIfNotNull0;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollector$$ExternalSyntheticLambda16 implements ListenerSet.Event {
  public final AnalyticsListener.EventTime f$0;
  /**
   * Both load objects are stored by reference and passed on as received. The constructor does not
   * validate them, so null values reach the callee unchanged.
   */
  public final LoadEventInfo f$1;
  public final MediaLoadData f$2;

  /**
   * The argument order here must match the order the fields are read in invoke: time, then load
   * info, then media data.
   */
  public AnalyticsCollector$$ExternalSyntheticLambda16(AnalyticsListener.EventTime time, LoadEventInfo loadEventInfo,
      MediaLoadData mediaLoadData) {
    f$0 = time;
    f$1 = loadEventInfo;
    f$2 = mediaLoadData;
  }

  @Override
  public final void invoke(Object listener) {
    AnalyticsListener.EventTime time = f$0;
    LoadEventInfo loadEventInfo = f$1;
    MediaLoadData mediaLoadData = f$2;
    // Throws ClassCastException for any non-null listener.
    MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver$$ExternalSyntheticThrowCCEIfNotNull0.m(listener);
    AnalyticsCollector.$r8$lambda$Ix6khGQPshFxOoqeDpE_QBdnZaE(
        time, loadEventInfo, mediaLoadData, null);
  }
}
