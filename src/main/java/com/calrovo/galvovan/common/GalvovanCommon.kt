/*
 * Prepares the shared module at startup: it loads ThreeTenABP time-zone data, then starts Koin
 * with the given Android context and commonModule.
 */
package com.calrovo.galvovan.common

import android.content.Context
import com.jakewharton.threetenabp.AndroidThreeTen
import com.calrovo.galvovan.common.di.commonModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

object GalvovanCommon {

    fun init(context: Context) {
        AndroidThreeTen.init(context)
        startKoin {
            androidContext(context)
            modules(commonModule)
        }
    }
}
