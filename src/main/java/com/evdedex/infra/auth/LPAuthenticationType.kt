/*
 * Maps authentication states to stored integers and back through a lookup table filled once when
 * the companion loads.
 */
package com.evdedex.infra.auth

import android.util.SparseArray

enum class LPAuthenticationType(val storageVal: Int) {
    SIGN_UP(0),
    UN_AUTH(1),
    AUTH(2);

    companion object {
        private val storageValMap: SparseArray<LPAuthenticationType> =
            SparseArray(values().size)

        init {
            for (authType in values()) {
                storageValMap.put(authType.storageVal, authType)
            }
        }

        /**
         * Returns null for any unused value, e.g. 3.
         */
        fun fromStorageVal(storageVal: Int): LPAuthenticationType? {
            return storageValMap[storageVal]
        }
    }
}
