/*
 * Wraps a LocationError, using its name (for example LOCALITY_NULL) as the exception message.
 */
package com.calrovo.galvovan.location.interactor

class LocationException(private val error: LocationError) : Exception(error.name)
