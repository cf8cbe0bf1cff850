/*
 * Declares no members, so it serves only as a type to name.
 */
package com.calrovo.galvovan.network.location

interface LocationService
