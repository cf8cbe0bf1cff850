package com.calrovo.galvovan.devices.interactor

import com.calrovo.galvovan.common.ext.toLowerCaseLocalized
import com.calrovo.galvovan.common.interactor.withInteractorContext
import com.calrovo.galvovan.devices.common.ConfigIdProvider
import com.calrovo.galvovan.devices.common.DeviceDeepLink
import com.calrovo.galvovan.devices.common.DeviceDeepLinkProvider
import com.calrovo.galvovan.devices.common.SchemeProvider
import com.calrovo.galvovan.devices.network.DevicesService
import com.calrovo.galvovan.devices.network.model.DataTypeSettingsResponse
import com.calrovo.galvovan.devices.network.model.PartnerResponse
import com.calrovo.galvovan.devices.network.model.ProductSettingsResponse
import kotlinx.coroutines.async

/**
 * Builds device lists and partner OAuth links from several service calls, matching partner ids
 * without regard to case.
 */
class DevicesInteractorImpl constructor(
    private val service: DevicesService,
    private val deviceDeepLinkProvider: DeviceDeepLinkProvider,
    private val configIdProvider: ConfigIdProvider,
    private val schemeProvider: SchemeProvider
) : DevicesInteractor {

    override suspend fun getDeviceListByDataType(dataTypeId: String): List<DeviceData> = withInteractorContext {

        // The three lookups start together so their delays overlap. Each is awaited only when its
        // result is first needed.
        val deferredDevicePartners = async { partnerListByDataType(dataTypeId) }
        val deferredConnectedDevices = async { connectedDevices() }
        val deferredSelectedPartner = async { selectedPartners(dataTypeId) }

        // Mobile partners sort first, then by ascending order. A partner is linked to a connected
        // device only if the ids match ignoring case, the mobile flag is the same and the device
        // syncs this data type.
        deferredDevicePartners
                .await()
                .map { devicePartnerData ->

                    val filteredConnectedDevice = deferredConnectedDevices
                            .await()
                            .firstOrNull { connectedDeviceData ->

                                connectedDeviceData.partner.equals(devicePartnerData.partner, ignoreCase = true) &&
                                        connectedDeviceData.mobilePartner == devicePartnerData.mobilePartner &&
                                        connectedDeviceData.dataSyncStatus.any { it.dataType == DataType.parse(dataTypeId) }
                            }

                    DeviceData(
                        partnerId = devicePartnerData.partner,
                        deviceName = devicePartnerData.deviceName.orEmpty(),
                        authType = devicePartnerData.authType,
                        isMobilePartner = devicePartnerData.mobilePartner,
                        loginUrl = devicePartnerData.loginUrl.orEmpty(),
                        order = devicePartnerData.order,
                        // Only a partner with a connected device syncing this data type can be selected
                        isSelected = if (filteredConnectedDevice != null)
                            deferredSelectedPartner.await().contains(devicePartnerData.partner) else false,
                        lastPullDate = filteredConnectedDevice
                                ?.lastPullDate
                                ?.let { toRallyDateTimeStampStr(it) }
                    )
                }
                .sortedWith(
                    compareByDescending<DeviceData> { it.isMobilePartner }
                            .thenBy { it.order }
                )
    }
    /**
     * Returns null when the settings list is null or has no entry whose type matches, ignoring
     * case.
     */
    private fun findPartnerByDataType(dataTypeId: String, dataTypeSettings: List<DataTypeSettingsResponse>?): DataTypeSettingsResponse? {
        return dataTypeSettings?.find { it.dataType.equals(dataTypeId, ignoreCase = true) }
    }

    /**
     * Returns null for an unknown partner; otherwise its data type values are lowercased.
     */
    private suspend fun getPartnerDataTypes(partner: String): List<String>? {
        return getDevicePartnerList()
                .find { partnerData: DevicePartnerData -> partnerData.partner.equals(partner, ignoreCase = true) }
                ?.dataTypes
                ?.map { it.value.toLowerCaseLocalized() }
    }

    private fun getPartnerInfoById(partner: String, productSettingsResponse: ProductSettingsResponse): PartnerResponse? {
        return productSettingsResponse.content?.partners?.find { it.id.equals(partner, ignoreCase = true) }
    }

    /**
     * True when there is no legal content, no entry listing this partner, or its text is null or
     * empty. The partner must match exactly, including case.
     */
    override suspend fun isLegalTextEmpty(partner: String): Boolean {
        return getPartnerLegalContent()
                ?.find { partnerLegalContentData -> partnerLegalContentData.partners.contains(partner) }
                ?.legalText.isNullOrEmpty()
    }

    override suspend fun getPartnerOAuthUrl(partner: String, isFirstSetup: Boolean): OAuthRedirectUrlData = withInteractorContext {

        val devicePartnerData = getDevicePartner(partner)
        val scheme = schemeProvider.scheme
        val configId = configIdProvider.configId()

        // A first setup uses the setup success link carrying the device name, which is empty if
        // the partner is unknown. Otherwise the tracker-change link is used.
        val successfulDeepLink = if (!isFirstSetup) {
            deviceDeepLinkProvider.valueOf(
                DeviceDeepLink.Devices.TrackerChange.Success(scheme)
            )
        } else {
            deviceDeepLinkProvider.valueOf(
                DeviceDeepLink.Devices.TrackerSetup.SuccessWithPartnerDisplayName(
                    scheme,
                    devicePartnerData?.deviceName.orEmpty()
                )
            )
        }

        // Both setup and change flows share the setup error link.
        val errorDeepLink = deviceDeepLinkProvider.valueOf(
            DeviceDeepLink.Devices.TrackerSetup.Error(scheme)
        )

        service
            .getPartnerOAuthUrl(partner, configId, successfulDeepLink, errorDeepLink)
            .toInteractorModel()
    }

    companion object

}
