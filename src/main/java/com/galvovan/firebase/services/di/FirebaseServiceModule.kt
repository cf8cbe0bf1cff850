/*
 * Koin module that registers one analytics client, built from the app's FirebaseAnalytics instance
 * and a version label. The label is read from the package manager when the singleton is created.
 * If the package lookup fails, the label falls back to the defaults.
 */
package com.galvovan.firebase.services.di

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import androidx.core.content.pm.PackageInfoCompat
import com.google.firebase.analytics.FirebaseAnalytics
import com.galvovan.firebase.services.analytic.FirebaseAnalyticClient
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val firebaseServiceModule = module {
    single {
        // These defaults stay only when getPackageInfo throws NameNotFoundException.
        var versionName = "1.0"
        var versionCode = 1L
        try {
            val packageInfo: PackageInfo = androidContext().packageManager.getPackageInfo(
                androidContext().packageName, PackageManager.GET_ACTIVITIES
            )

            // A null versionName becomes an empty string here, not "1.0".
            versionName = packageInfo.versionName.orEmpty()
            versionCode = PackageInfoCompat.getLongVersionCode(packageInfo)
        } catch (e: PackageManager.NameNotFoundException) {
            // Keep the default version info
        }
        // For versionName "2.3" and code 45, the label is "v 2.3 (45)".
        FirebaseAnalyticClient(
            FirebaseAnalytics.getInstance(
                androidContext()
            ),
            String.format(
                "v %s (%d)",
                versionName,
                versionCode
            )
        )
    }
}
