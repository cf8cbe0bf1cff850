/*
 * Holds the scanner screen's navigation arguments and rebuilds them from a Bundle.
 */
package com.calrovo.galvovan.productscanner.presentation

import android.os.Bundle
import androidx.navigation.NavArgs

data class ProductScannerFragmentArgs(
  val isStartDestination: Boolean = false
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ProductScannerFragmentArgs {
      bundle.setClassLoader(ProductScannerFragmentArgs::class.java.classLoader)
      val __isStartDestination : Boolean
      // A missing key gives false, the same as the constructor default, so a screen opened without
      // arguments is not the start destination.
      if (bundle.containsKey("isStartDestination")) {
        __isStartDestination = bundle.getBoolean("isStartDestination")
      } else {
        __isStartDestination = false
      }
      return ProductScannerFragmentArgs(__isStartDestination)
    }
  }
}
