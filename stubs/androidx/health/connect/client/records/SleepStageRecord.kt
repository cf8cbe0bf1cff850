// Stand-in for Health Connect's SleepStageRecord (androidx.health.connect.client.records), which
// connect-client 1.1.0 no longer has: one sleep stage (an Int stage code) over a time interval, a
// record type the app reads inside each sleep session.
package androidx.health.connect.client.records

import androidx.health.connect.client.records.metadata.Metadata
import java.time.Instant
import java.time.ZoneOffset

class SleepStageRecord(
    val startTime: Instant,
    val startZoneOffset: ZoneOffset?,
    val endTime: Instant,
    val endZoneOffset: ZoneOffset?,
    val stage: Int,
    override val metadata: Metadata,
) : Record {
    init {
        require(startTime.isBefore(endTime)) { "startTime must be before endTime." }
    }
}
