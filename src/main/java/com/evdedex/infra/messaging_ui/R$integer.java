/*
 * Lists identifiers of integer resources, each with the 0x7f0b upper half. These ints are lookup
 * keys, not the configured numbers. A name ending in _ms, _millis or _seconds describes the
 * resource, so 0x7f0b0003 is not a millisecond count and must be resolved before it is used as
 * one.
 */
package com.evdedex.infra.messaging_ui;

public final class R$integer {
    public static final int background_timeout_short_ms = 0x7f0b0003;
    public static final int lp_on_recording_max_time_vibrate_ms = 0x7f0b001e;
    public static final int lp_record_max_time_seconds = 0x7f0b0020;
    public static final int
            lp_speech_recognition_input_complete_silence_length_millis = 0x7f0b0022;
    public static final int lp_voice_video_end_call_button_type
            = 0x7f0b0023;
    public static final int message_receive_icons = 0x7f0b004c;
    public static final int recycler_view_cache_size = 0x7f0b0064;
    public static final int snackbar_duration_for_accessibility
            = 0x7f0b0067;
    public static final int ttr_duration = 0x7f0b006e;
}
