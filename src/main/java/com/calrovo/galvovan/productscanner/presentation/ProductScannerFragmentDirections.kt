/*
 * Provides the navigation action from the scanner screen to the barcode example screen.
 */
package com.calrovo.galvovan.productscanner.presentation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.calrovo.galvovan.productscanner.navigation.R

class ProductScannerFragmentDirections {
  companion object {
    /**
     * The action carries only its id and no arguments.
     */
    fun toBarcodeExampleFragment(): NavDirections = ActionOnlyNavDirections(R.id.to_barcode_example_fragment)
  }
}
