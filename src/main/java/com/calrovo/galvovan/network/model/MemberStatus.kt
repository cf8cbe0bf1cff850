package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

/**
 * Enum of available Member statuses from the server.
 */
enum class MemberStatus {

    /**
     * Only the literal "unknown" maps to DEFAULT. Gson turns any other unrecognised status into
     * null, not DEFAULT.
     */
    @SerializedName("unknown")
    DEFAULT,

    @SerializedName("joined")
    JOINED,

    @SerializedName("complete")
    COMPLETE,

    @SerializedName("quit")
    QUIT,

    @SerializedName("deleted")
    DELETED
}
