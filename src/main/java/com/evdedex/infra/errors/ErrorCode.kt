package com.evdedex.infra.errors

/**
 * Codes the SDK's error log lines carry, one per place that reports an error.
 */
enum class ErrorCode {
    ERR_00000069,
    ERR_0000006A,
    ERR_0000006B,
    ERR_000000A2,
    ERR_000000B9,
    ERR_000000E9,
    ERR_000000F0,
    ERR_000000F3,
    ERR_000000F4,
    ERR_00000149,
    ERR_00000156,
    ERR_0000016G,
    ERR_0000016H,
    ERR_0000016J,
    ERR_0000016L,
    ERR_00000170,
    ERR_00000171
}
