/*
 * Declares an interface with no methods, so nothing can be called through it.
 */
package com.calrovo.galvovan.network.support

interface SupportLoggingService
