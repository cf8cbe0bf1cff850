/*
 * A private function whose body only returns, doing no work.
 */
package com.calrovo.galvovan.devices.presentation.manager

private fun EmptyClickAction() {
  return
}
