/*
 * Returns getDataTypeUserSettings's result as is, including null when that call returns null.
 */
package com.calrovo.galvovan.devices.interactor

internal suspend fun DevicesInteractorImpl.loadDataTypeUserSettings(): List<DataTypeUserSettingsData>? {
    return getDataTypeUserSettings()
}
