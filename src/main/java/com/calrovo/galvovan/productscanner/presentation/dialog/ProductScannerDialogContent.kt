package com.calrovo.galvovan.productscanner.presentation.dialog

/**
 * A convenient model class for displaying Product Scanner content
 * within a dialog.
 */
data class ProductScannerDialogContent(
    val isManualMode: Boolean = false,
    val dialogStatus: DialogStatus = DialogStatus.NOT_QUALIFIED,
    val sku: String = "",
    val purses: List<BenefitDetailsContent> = listOf()
)
