/*
 * Three fixed marital states, with UNKNOWN as the value outside the other two.
 */
package com.calrovo.galvovan.network.model

enum class MaritalStatus {
    SINGLE,
    MARRIED,
    UNKNOWN
}
