/*
 * Scanner screen state; dialogContent defaults to null, so a new instance holds no dialog.
 */
package com.calrovo.galvovan.productscanner.presentation

import com.calrovo.galvovan.productscanner.presentation.dialog.ProductScannerDialogContent

data class ProductScannerContent(
    val dialogContent: ProductScannerDialogContent? = null,
)
