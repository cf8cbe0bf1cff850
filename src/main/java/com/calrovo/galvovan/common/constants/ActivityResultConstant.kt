/*
 * Pairs each activity-result request kind with its fixed integer request code.
 */
package com.calrovo.galvovan.common.constants

enum class ActivityResultConstant(val requestCode: Int) {
    GOOGLEFIT_REQUEST_CODE(1234), SET_LOCATION_PHONE_SETTINGS(1026),
}
