/*
 * Holds only Unit as content; the fragment calls its inherited onBackEvent.
 */
package com.calrovo.galvovan.productscanner.presentation

import com.calrovo.galvovan.common.ui.BaseViewModel

class BarcodeExampleViewModel : BaseViewModel<Unit>(initialContent = Unit)
