/*
 * Returns a lambda that calls requestSamsungHealthAuthorization on the receiver when invoked.
 */
package com.calrovo.galvovan.devices.presentation.manager

private fun TrackerDataInfoViewModel.SamsungHealthAuthorizationAction(): () -> Unit {
  return { this.requestSamsungHealthAuthorization() }
}
