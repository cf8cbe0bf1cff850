/*
 * Mutable state shared across the tracker setup flow: the requested data type and target, a chosen
 * data type with partner and device, an OAuth URL and two refresh flags. The four selection fields
 * have private setters, so they change only together through the set and clear pair.
 */
package com.calrovo.galvovan.devices.presentation.devicesetup

import com.calrovo.galvovan.devices.interactor.DataType

class TrackerManagerShareData {
    var requestedDataType: DataType = DataType.UNKNOWN
    var target: String = ""
    var dataTypeId: String? = null
        private set
    var dataTypeName: String? = null
        private set
    var partner: String? = null
        private set
    var deviceName: String? = null
        private set
    var oauthUrl: String? = null
    var forceRefreshMyData: Boolean = false
    var forceRefreshConnectedTrackers: Boolean = false

    fun setDataTypeAndPartner(
        dataType: String,
        dateTypeName: String,
        partner: String,
        deviceName: String
    ) {
        dataTypeId = dataType
        dataTypeName = dateTypeName
        this.partner = partner
        this.deviceName = deviceName
    }

    fun clearDataTypeAndPartner() {
        dataTypeId = null
        dataTypeName = null
        partner = null
        deviceName = null
    }

    /**
     * Leaves the selection, oauthUrl and refresh flags untouched.
     */
    fun clearShareDataAndAuthFlow() {
        requestedDataType = DataType.UNKNOWN
        target = ""
    }

    fun refreshTabDataOnResume() {
        forceRefreshMyData = true
        forceRefreshConnectedTrackers = true
    }
}
