/*
 * Lists the three outcomes a tracker connection attempt can report.
 */
package com.calrovo.galvovan.devices.common

enum class ConnectionStatus {
    SUCCESS, FAIL, DISMISS
}
