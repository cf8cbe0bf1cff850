package com.evdedex.infra.log

/**
 * The flow a log line belongs to, shown before its message.
 */
enum class FlowTags {
    LOGIN
}
