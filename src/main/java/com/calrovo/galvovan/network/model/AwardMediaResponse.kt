package com.calrovo.galvovan.network.model

// The kind of media an award is paid out as.
enum class AwardMediaResponse {
    BARE,

    DOLLARS,

    PERCENT,

    POINTS,

    COINS
}
