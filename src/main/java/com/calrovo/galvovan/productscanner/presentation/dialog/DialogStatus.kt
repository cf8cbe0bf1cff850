package com.calrovo.galvovan.productscanner.presentation.dialog

/**
 * A convenient enum class used for displaying right warning in the dialog based on [ProductScannerDialogContent]
 * current state.
 */
enum class DialogStatus {
    /**
     * Picks which warning the dialog shows; default dialog content starts at NOT_QUALIFIED.
     */
    QUALIFIED,
    NOT_QUALIFIED,
    UNKNOWN,
    NO_CONNECTION,
    ENTER_BARCODE
}
