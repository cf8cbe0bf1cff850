/*
 * Registers a Koin module through NetworkModuleConfig.addModule that builds DevicesService from
 * the injected ServiceFactory, using Retrofit with the default service type, the environment's
 * base services URL and the factory's default Gson.
 */
package com.calrovo.galvovan.devices.network.di

import com.calrovo.galvovan.devices.network.DevicesService
import com.calrovo.galvovan.network.infrastructure.NetworkModuleConfig
import com.calrovo.galvovan.network.infrastructure.ServiceFactory
import com.calrovo.galvovan.network.infrastructure.ServiceType
import org.koin.dsl.module
import retrofit2.create

val devicesNetworkModule = NetworkModuleConfig.addModule(module {
  single {
    val serviceFactory = get<ServiceFactory>()
    val type = ServiceType.DEFAULT
    val baseServicesUrl = serviceFactory.serverEnvironment.baseServicesUrl
    serviceFactory.baseGsonBuilder
    val retrofit = serviceFactory.createRetrofitFor(
      type,
      baseServicesUrl,
      serviceFactory.defaultGson,
    )
    // Created once, because Koin's single hands back this same instance on every later get.
    retrofit.create<DevicesService>()
  }
})
