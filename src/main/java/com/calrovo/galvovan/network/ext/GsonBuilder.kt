/*
 * Registers the ThreeTen date and time adapters from ThreeTenGsonAdapter on a GsonBuilder in one
 * call, changing the builder in place and returning it so configuration can keep chaining.
 */
package com.calrovo.galvovan.network.ext

import com.google.gson.GsonBuilder
import com.calrovo.galvovan.network.util.ThreeTenGsonAdapter

fun GsonBuilder.registerAllThreeTenGsonAdapter(): GsonBuilder {
    ThreeTenGsonAdapter.registerInstant(this)
    ThreeTenGsonAdapter.registerLocalDate(this)
    ThreeTenGsonAdapter.registerLocalDateTime(this)
    ThreeTenGsonAdapter.registerLocalTime(this)
    ThreeTenGsonAdapter.registerLocalDate(this)
    ThreeTenGsonAdapter.registerOffsetDateTime(this)
    ThreeTenGsonAdapter.registerOffsetTime(this)
    ThreeTenGsonAdapter.registerZonedDateTime(this)
    return this
}
