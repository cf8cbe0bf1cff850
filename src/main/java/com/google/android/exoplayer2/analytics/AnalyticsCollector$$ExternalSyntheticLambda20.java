/*
 * Captures an event time, a Format and a DecoderReuseEvaluation. invoke passes the three, in that
 * order and with a trailing null, to a static AnalyticsCollector method.
 */
package com.google.android.exoplayer2.analytics;

import android.support.v4.media.session.MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver$$ExternalSyntheticThrowCCEIfNotNull0;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollector$$ExternalSyntheticLambda20 implements ListenerSet.Event {
  public final AnalyticsListener.EventTime f$0;
  public final Format f$1;
  /**
   * May differ from null or not; the constructor stores whatever it is given and invoke forwards
   * it unchanged.
   */
  public final DecoderReuseEvaluation f$2;

  /**
   * Parameter order must stay aligned with the field reads in invoke. Swapping format and
   * evaluation would hand the callee mismatched types, which fails to compile because the locals
   * are typed.
   */
  public AnalyticsCollector$$ExternalSyntheticLambda20(AnalyticsListener.EventTime time, Format format,
      DecoderReuseEvaluation evaluation) {
    f$0 = time;
    f$1 = format;
    f$2 = evaluation;
  }

  @Override
  public final void invoke(Object listener) {
    AnalyticsListener.EventTime time = f$0;
    Format format = f$1;
    DecoderReuseEvaluation evaluation = f$2;
    // Throws ClassCastException for any non-null listener.
    MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver$$ExternalSyntheticThrowCCEIfNotNull0.m(listener);
    AnalyticsCollector.$r8$lambda$hNS_huxJAyR6_jCkxJAWHdt7nAo(
        time, format, evaluation, null);
  }
}
