/*
 * Builds a Koin module that provides one HealthProfileService created through the shared
 * ServiceFactory. The isUhc flag is captured when the module is built and only chooses which base
 * URL property is read. The service type and Gson instance come from the factory's defaults.
 */
package com.calrovo.galvovan.healthprofile.network.di

import com.calrovo.galvovan.healthprofile.network.HealthProfileService
import com.calrovo.galvovan.healthprofile.network.baseHealthProfileUrl
import com.calrovo.galvovan.healthprofile.network.baseUHCHealthProfileURL
import com.calrovo.galvovan.network.infrastructure.ServiceFactory
import com.calrovo.galvovan.network.infrastructure.ServiceType
import org.koin.dsl.module

fun healthProfileNetworkModule(isUhc: Boolean) = module {
  // With single, Koin creates the service on first request and reuses it for every later
  // injection.
  single {
    val serviceFactory = get<ServiceFactory>()
    val serviceType = ServiceType.DEFAULT
    val baseUrl = serviceFactory
      .run {
        if (isUhc) {
          serverEnvironment.baseUHCHealthProfileURL
        } else {
          serverEnvironment.baseHealthProfileUrl
        }
      }

    serviceFactory.baseGsonBuilder
    serviceFactory
      .createRetrofitFor(
        serviceType = serviceType,
        baseUrl = baseUrl,
        gson = serviceFactory.defaultGson,
      )
      .create(HealthProfileService::class.java)
  }
}
