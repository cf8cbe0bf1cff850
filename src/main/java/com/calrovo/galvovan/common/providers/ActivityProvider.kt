/*
 * Gives access to a current Activity, which may be null when none is available.
 */
package com.calrovo.galvovan.common.providers

import android.app.Activity

interface ActivityProvider {
    val activity: Activity?
}
