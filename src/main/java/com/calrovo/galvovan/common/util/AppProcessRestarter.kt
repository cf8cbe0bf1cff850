/*
 * Declares a no-argument, no-result callable type for restarting the app process.
 */
package com.calrovo.galvovan.common.util

interface AppProcessRestarter : () -> Unit
