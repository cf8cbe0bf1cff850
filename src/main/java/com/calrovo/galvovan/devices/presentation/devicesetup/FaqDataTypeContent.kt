/*
 * Data type page items plus a partner name that defaults to empty.
 */
package com.calrovo.galvovan.devices.presentation.devicesetup

import com.calrovo.galvovan.devices.presentation.faq.DataTypePageListItem

data class FaqDataTypeContent(val dataTypeList: List<DataTypePageListItem>, val partnerDisplayName: String = "")
