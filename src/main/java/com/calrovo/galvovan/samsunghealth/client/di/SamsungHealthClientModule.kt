/*
 * Registers one shared SamsungHealthApiClient, built from the Android context and two dependencies
 * that Koin resolves by type.
 */
package com.calrovo.galvovan.samsunghealth.client.di

import com.calrovo.galvovan.samsunghealth.client.SamsungHealthApiClient

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val samsungHealthClientModule = module {
    single {
        SamsungHealthApiClient(androidContext(), get(), get())
    }
}
