/*
 * Provides a Koin module holding one shared MiniSurveyService Retrofit client, built from the
 * injected ServiceFactory's server environment, Gson builder and Retrofit setup. The isUhc flag is
 * fixed when the module is built and chooses the host.
 */
package com.calrovo.galvovan.minisurvey.network.di

import com.calrovo.galvovan.minisurvey.network.MiniSurveyService
import com.calrovo.galvovan.minisurvey.network.getBaseMiniSurveyUrl
import com.calrovo.galvovan.minisurvey.network.getRewardsUHCMiniSurveyURL
import com.calrovo.galvovan.minisurvey.network.ext.registerMiniSurveyApiTypeAdapters
import com.calrovo.galvovan.network.infrastructure.ServiceFactory
import com.calrovo.galvovan.network.infrastructure.ServiceType
import org.koin.core.module.Module
import org.koin.dsl.module

fun miniSurveyNetworkModule(isUhc: Boolean): Module {
  return module {
    single<MiniSurveyService> {
      get<ServiceFactory>().run {
        val type = ServiceType.DEFAULT
        val host = serverEnvironment.run {
          when {
            isUhc -> getRewardsUHCMiniSurveyURL()
            else -> getBaseMiniSurveyUrl()
          }
        }
        // The mini-survey type adapters are registered before create(), so the Gson given to
        // Retrofit can convert this service's bodies.
        val gson = baseGsonBuilder.registerMiniSurveyApiTypeAdapters().create()
        return@run createRetrofitFor(type, host, gson).create(MiniSurveyService::class.java)
      }
    }
  }
}
