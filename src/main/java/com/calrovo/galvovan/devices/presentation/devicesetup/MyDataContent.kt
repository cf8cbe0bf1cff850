/*
 * Wraps the MyDataListItem list in one value compared by content.
 */
package com.calrovo.galvovan.devices.presentation.devicesetup

import com.calrovo.galvovan.devices.presentation.manager.MyDataListItem

data class MyDataContent(val dataItems: List<MyDataListItem>)
