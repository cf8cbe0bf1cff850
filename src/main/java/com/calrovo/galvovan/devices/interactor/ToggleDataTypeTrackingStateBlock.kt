/*
 * Turns tracking of one data type off (deleting its setting) or on (assigning the partner),
 * sending both names lowercased. After success, the connected-tracker and per-data-type caches are
 * invalidated; the result carries success and whether the code was 424.
 */
package com.calrovo.galvovan.devices.interactor

import com.calrovo.galvovan.common.ext.toLowerCaseLocalized

internal class ToggleDataTypeTrackingStateBlock constructor(
    private val isChecked: Boolean,
    private val impl: DevicesInteractorImpl,
    private val dataType: String,
    private val partner: String
) {
    suspend operator fun invoke(): DeviceToggleResultData {
        val response = if (!isChecked) {
            impl.service.deleteDataTypeSetting(dataType.toLowerCaseLocalized())
        } else {
            impl.service.setPartnerForDataType(dataType.toLowerCaseLocalized(), partner.toLowerCaseLocalized())
        }
        if (response.isSuccessful) {
            impl.cacheInteractor.invalidateConnectedTrackerListCache()
            impl.cacheInteractor.invalidateTrackerListOfDataTypeCache(dataType)
        }
        return DeviceToggleResultData(response.isSuccessful, response.code() == 424)
    }
}
