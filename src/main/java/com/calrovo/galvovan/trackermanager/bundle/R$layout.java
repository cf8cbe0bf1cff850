/*
 * Holds three int layout constants; as compile-time constants, their values are inlined into
 * callers.
 */
package com.calrovo.galvovan.trackermanager.bundle;

public final class R$layout {
    public static final int fragment_tracker_manager_entry = 2131558575;
    public static final int view_device_sync_snackbar = 2131558953;
    public static final int view_error_message_snackbar = 2131558956;
}
