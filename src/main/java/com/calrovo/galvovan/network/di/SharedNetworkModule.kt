/*
 * Registers 22 Retrofit service interfaces with Koin as singletons, each built from the shared
 * ServiceFactory. For each definition the factory is resolved from the container and a base URL is
 * read from its serverEnvironment. createRetrofitFor(DEFAULT, url, gson) then yields the Retrofit
 * whose create call makes the service proxy. Every definition passes DEFAULT, and every one except
 * the survey definition passes defaultGson. The resulting Koin Module goes through
 * NetworkModuleConfig.addModule, and sharedNetworkModule holds what that call returns.
 */
package com.calrovo.galvovan.network.di

import com.calrovo.galvovan.network.baseArcadeUrl
import com.calrovo.galvovan.network.baseCampaignUrl
import com.calrovo.galvovan.network.baseCareUrl
import com.calrovo.galvovan.network.baseChimeraUrl
import com.calrovo.galvovan.network.baseCrossCarrierUrl
import com.calrovo.galvovan.network.baseFeedbackUrl
import com.calrovo.galvovan.network.baseFtueUrl
import com.calrovo.galvovan.network.baseMpeUrl
import com.calrovo.galvovan.network.baseRegistrationUrl
import com.calrovo.galvovan.network.baseSurveyUrl
import com.calrovo.galvovan.network.baseUserSettingsUrl
import com.calrovo.galvovan.network.baseZenplayUrl
import com.calrovo.galvovan.network.benefits.ArcadeService
import com.calrovo.galvovan.network.benefits.CampaignService
import com.calrovo.galvovan.network.benefits.CrossCarrierService
import com.calrovo.galvovan.network.benefits.CycService
import com.calrovo.galvovan.network.benefits.IdCardService
import com.calrovo.galvovan.network.benefits.MemberService
import com.calrovo.galvovan.network.benefits.PlanService
import com.calrovo.galvovan.network.chat.SpeakEasyService
import com.calrovo.galvovan.network.ftue.FtueService
import com.calrovo.galvovan.network.infrastructure.NetworkModuleConfig
import com.calrovo.galvovan.network.infrastructure.ServiceFactory
import com.calrovo.galvovan.network.infrastructure.ServiceType.DEFAULT
import com.calrovo.galvovan.network.location.LocationService
import com.calrovo.galvovan.network.rewards.SharedRewardsService
import com.calrovo.galvovan.network.sso.SsoRedirectService
import com.calrovo.galvovan.network.support.SupportLoggingService
import com.calrovo.galvovan.network.support.SupportService
import com.calrovo.galvovan.network.survey.SurveyService
import com.calrovo.galvovan.network.survey.model.registerSurveyApiTypeAdapters
import com.calrovo.galvovan.network.user.ChimeraService
import com.calrovo.galvovan.network.user.MpeService
import com.calrovo.galvovan.network.user.RegistrationService
import com.calrovo.galvovan.network.user.SessionService
import com.calrovo.galvovan.network.user.UserService
import com.calrovo.galvovan.network.user.UserSettingsService
import com.calrovo.galvovan.network.user.ZenplayService

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin keys each single by the type its lambda returns, which here is the interface passed to
 * create, so the 22 interfaces must stay distinct. A second definition for one of them would clash
 * with or replace the first, depending on Koin's override setting. Koin builds a single on first
 * resolution by default, so the factory and URLs are read at that point, not when this module is
 * declared.
 */
val sharedNetworkModule: Module = NetworkModuleConfig.addModule(module {
    single {
        // get throws if no ServiceFactory is registered in the same Koin container, so whatever
        // provides it must be loaded together with this module before any of these services is
        // requested.
        val serviceFactory = get<ServiceFactory>()
        serviceFactory.createRetrofitFor(DEFAULT, serviceFactory.serverEnvironment.baseArcadeUrl, serviceFactory.defaultGson)
            .create(ArcadeService::class.java)
    }

    single {
        val serviceFactory = get<ServiceFactory>()
        serviceFactory.createRetrofitFor(DEFAULT, serviceFactory.serverEnvironment.baseCampaignUrl, serviceFactory.defaultGson)
            .create(CampaignService::class.java)
    }

    single {
        val serviceFactory = get<ServiceFactory>()
        serviceFactory.createRetrofitFor(DEFAULT, serviceFactory.serverEnvironment.baseChimeraUrl, serviceFactory.defaultGson)
            .create(ChimeraService::class.java)
    }

    single {
        val serviceFactory = get<ServiceFactory>()
        serviceFactory.createRetrofitFor(
            DEFAULT,
            serviceFactory.serverEnvironment.baseCrossCarrierUrl,
            serviceFactory.defaultGson
        ).create(CrossCarrierService::class.java)
    }

    // baseAdvantageUrl backs four services: CycService here, plus SessionService,
    // SupportLoggingService and UserService below. Changing that URL moves all four.
    single {
        val serviceFactory = get<ServiceFactory>()
        serviceFactory.createRetrofitFor(
            DEFAULT,
            serviceFactory.serverEnvironment.baseAdvantageUrl,
            serviceFactory.defaultGson
        ).create(CycService::class.java)
    }

    single {
        val serviceFactory = get<ServiceFactory>()
        serviceFactory.createRetrofitFor(DEFAULT, serviceFactory.serverEnvironment.baseFtueUrl, serviceFactory.defaultGson)
            .create(FtueService::class.java)
    }

    // IdCardService is built against baseArcadeUrl, the same base as ArcadeService above, so the
    // two always point at one host.
    single {
        val serviceFactory = get<ServiceFactory>()
        serviceFactory.createRetrofitFor(DEFAULT, serviceFactory.serverEnvironment.baseArcadeUrl, serviceFactory.defaultGson)
            .create(IdCardService::class.java)
    }

    // LocationService, MemberService and PlanService all use baseCareUrl. Each definition still
    // calls createRetrofitFor on its own.
    single {
        val serviceFactory = get<ServiceFactory>()
        serviceFactory.createRetrofitFor(DEFAULT, serviceFactory.serverEnvironment.baseCareUrl, serviceFactory.defaultGson)
            .create(LocationService::class.java)
    }

    single {
        val serviceFactory = get<ServiceFactory>()
        serviceFactory.createRetrofitFor(DEFAULT, serviceFactory.serverEnvironment.baseCareUrl, serviceFactory.defaultGson)
            .create(MemberService::class.java)
    }

    single {
        val serviceFactory = get<ServiceFactory>()
        serviceFactory.createRetrofitFor(DEFAULT, serviceFactory.serverEnvironment.baseMpeUrl, serviceFactory.defaultGson)
            .create(MpeService::class.java)
    }

    single {
        val serviceFactory = get<ServiceFactory>()
        serviceFactory.createRetrofitFor(DEFAULT, serviceFactory.serverEnvironment.baseCareUrl, serviceFactory.defaultGson)
            .create(PlanService::class.java)
    }

    single {
        val serviceFactory = get<ServiceFactory>()
        serviceFactory.createRetrofitFor(
            DEFAULT,
            serviceFactory.serverEnvironment.baseRegistrationUrl,
            serviceFactory.defaultGson
        ).create(RegistrationService::class.java)
    }

    single {
        val serviceFactory = get<ServiceFactory>()
        serviceFactory.createRetrofitFor(
            DEFAULT,
            serviceFactory.serverEnvironment.baseAdvantageUrl,
            serviceFactory.defaultGson
        ).create(SessionService::class.java)
    }

    single {
        val serviceFactory = get<ServiceFactory>()
        serviceFactory.createRetrofitFor(
            DEFAULT,
            serviceFactory.serverEnvironment.baseAMEUrl,
            serviceFactory.defaultGson
        ).create(SharedRewardsService::class.java)
    }

    // baseServicesUrl is used only by SpeakEasyService in this module.
    single {
        val serviceFactory = get<ServiceFactory>()
        serviceFactory.createRetrofitFor(
            DEFAULT,
            serviceFactory.serverEnvironment.baseServicesUrl,
            serviceFactory.defaultGson
        ).create(SpeakEasyService::class.java)
    }

    // Retrofit rejects a base URL that does not end in '/', so a slash is appended to
    // authorizationUrl. A value ending in /auth becomes /auth/, and relative endpoint paths then
    // resolve beneath it instead of replacing its last segment.
    single {
        val serviceFactory = get<ServiceFactory>()
        serviceFactory.createRetrofitFor(
            DEFAULT,
            "${serviceFactory.serverEnvironment.authorizationUrl}/",
            serviceFactory.defaultGson
        ).create(SsoRedirectService::class.java)
    }

    single {
        val serviceFactory = get<ServiceFactory>()
        serviceFactory.createRetrofitFor(
            DEFAULT,
            serviceFactory.serverEnvironment.baseFeedbackUrl,
            serviceFactory.defaultGson
        ).create(SupportService::class.java)
    }

    single {
        val serviceFactory = get<ServiceFactory>()
        serviceFactory.createRetrofitFor(
            DEFAULT,
            serviceFactory.serverEnvironment.baseAdvantageUrl,
            serviceFactory.defaultGson
        ).create(SupportLoggingService::class.java)
    }

    single {
        val serviceFactory = get<ServiceFactory>()
        // The survey type adapters are registered on baseGsonBuilder, and create() turns that
        // builder into the Gson used for SurveyService bodies. No other definition here uses these
        // adapters.
        val gson = serviceFactory.baseGsonBuilder.registerSurveyApiTypeAdapters().create()
        serviceFactory.createRetrofitFor(
            DEFAULT,
            serviceFactory.serverEnvironment.baseSurveyUrl,
            gson,
        ).create(SurveyService::class.java)
    }

    single {
        val serviceFactory = get<ServiceFactory>()
        serviceFactory.createRetrofitFor(
            DEFAULT,
            serviceFactory.serverEnvironment.baseAdvantageUrl,
            serviceFactory.defaultGson
        ).create(UserService::class.java)
    }

    single {
        val serviceFactory = get<ServiceFactory>()
        serviceFactory.createRetrofitFor(
            DEFAULT,
            serviceFactory.serverEnvironment.baseZenplayUrl,
            serviceFactory.defaultGson
        ).create(ZenplayService::class.java)
    }

    // baseUserSettingsUrl, like baseZenplayUrl above, backs only one service here, so either URL
    // can change without affecting the other definitions.
    single {
        val serviceFactory = get<ServiceFactory>()
        serviceFactory.createRetrofitFor(
            DEFAULT,
            serviceFactory.serverEnvironment.baseUserSettingsUrl,
            serviceFactory.defaultGson
        ).create(UserSettingsService::class.java)
    }
})
