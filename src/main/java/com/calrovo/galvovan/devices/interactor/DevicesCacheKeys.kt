package com.calrovo.galvovan.devices.interactor

import com.calrovo.galvovan.common.cache.CacheKey

/** The last successful sync kept by the devices interactor. */
data class LastSuccessSyncCacheKey(val key: String = "devices_last_success_sync") : CacheKey

/** The product settings (data types, partners, legal content) of the config. */
data class ProductSettingsCacheKey(val key: String = "devices_product_settings") : CacheKey

/** The partner list of the config. */
data class PartnerListCacheKey(val key: String = "devices_partner_list") : CacheKey

/** The manual-tracking client state. */
data class ManualTrackingCacheKey(val key: String = "devices_manual_tracking") : CacheKey

/** The linked credentials (connected trackers) of the member. */
data class ConnectedTrackerListCacheKey(val key: String = "devices_connected_tracker_list") : CacheKey
