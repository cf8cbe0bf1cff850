/*
 * Builds analytics action names for tracker buttons, labelling "rally" as google fit and prefixing
 * every other name unchanged.
 */
package com.calrovo.galvovan.devices.presentation

class TrackerManagerAnalytics {

    object ActionName {
        fun getTrackerActionName(trackerName: String): String {
            return if (trackerName == "rally") {
                "rallyapp:button:google fit"
            } else {
                "rallyapp:button:$trackerName"
            }
        }
    }
}
