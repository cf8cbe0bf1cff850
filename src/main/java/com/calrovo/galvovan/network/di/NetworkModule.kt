package com.calrovo.galvovan.network.di

import com.calrovo.galvovan.network.interceptor.AuthInterceptorsProvider
import com.calrovo.galvovan.network.server.ServerEnvironment
import com.calrovo.galvovan.network.services.ArcadeService
import com.calrovo.galvovan.network.services.CampaignService
import com.calrovo.galvovan.network.services.ChallengesService
import com.calrovo.galvovan.network.services.CrossCarrierService
import com.calrovo.galvovan.network.services.DashboardConfigService
import com.calrovo.galvovan.network.services.DevicesService
import com.calrovo.galvovan.network.services.DonationsService
import com.calrovo.galvovan.network.services.FeatureFlaggingService
import com.calrovo.galvovan.network.services.GymCheckInService
import com.calrovo.galvovan.network.services.IdCardService
import com.calrovo.galvovan.network.services.IncentivesService
import com.calrovo.galvovan.network.services.LocationService
import com.calrovo.galvovan.network.services.LoggingService
import com.calrovo.galvovan.network.services.MarketplaceService
import com.calrovo.galvovan.network.services.MemberService
import com.calrovo.galvovan.network.services.MissionsService
import com.calrovo.galvovan.network.services.NpsService
import com.calrovo.galvovan.network.services.PlanService
import com.calrovo.galvovan.network.services.ProductAuthorizationService
import com.calrovo.galvovan.network.services.RallyAgeService
import com.calrovo.galvovan.network.services.RallyLabsService
import com.calrovo.galvovan.network.services.RallyRewardsService
import com.calrovo.galvovan.network.services.RegistrationService
import com.calrovo.galvovan.network.services.RewardsService
import com.calrovo.galvovan.network.services.SessionService
import com.calrovo.galvovan.network.services.SplunkService
import com.calrovo.galvovan.network.services.SsoLinkService
import com.calrovo.galvovan.network.services.SsoRedirectService
import com.calrovo.galvovan.network.services.StrideService
import com.calrovo.galvovan.network.services.SupportService
import com.calrovo.galvovan.network.services.SurveyService
import com.calrovo.galvovan.network.services.SweepstakesService
import com.calrovo.galvovan.network.services.UserService
import com.calrovo.galvovan.network.services.ZenplayService
import com.calrovo.galvovan.network.services.providers.ConfigIdProvider
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Each single here is built lazily on first lookup and then shared for the life of the Koin
 * application. This module declares no Retrofit, so another loaded module must supply one, or the
 * first service lookup fails at runtime.
 */
val mainNetworkModule = module {
    // The constructor argument is resolved by type from the graph, so exactly one matching
    // unqualified binding must exist.
    single<ServerEnvironment> { ServerEnvironment(get()) }
    // Every service proxy comes from the same Retrofit instance and shares its base URL, client
    // and converters. A service that needs different settings cannot be added here as a plain
    // create call.
    single<RegistrationService> { get<Retrofit>().create(RegistrationService::class.java) }
    single<SurveyService> { get<Retrofit>().create(SurveyService::class.java) }
    single<SessionService> { get<Retrofit>().create(SessionService::class.java) }
    single<ProductAuthorizationService> { get<Retrofit>().create(ProductAuthorizationService::class.java) }
    single<SupportService> { get<Retrofit>().create(SupportService::class.java) }
    single<LoggingService> { get<Retrofit>().create(LoggingService::class.java) }
    single<IdCardService> { get<Retrofit>().create(IdCardService::class.java) }
    single<PlanService> { get<Retrofit>().create(PlanService::class.java) }
    single<CampaignService> { get<Retrofit>().create(CampaignService::class.java) }
    single<MemberService> { get<Retrofit>().create(MemberService::class.java) }
    single<UserService> { get<Retrofit>().create(UserService::class.java) }
    single<RallyAgeService> { get<Retrofit>().create(RallyAgeService::class.java) }
    single<ZenplayService> { get<Retrofit>().create(ZenplayService::class.java) }
    single<RewardsService> { get<Retrofit>().create(RewardsService::class.java) }
    single<DevicesService> { get<Retrofit>().create(DevicesService::class.java) }
    single<GymCheckInService> { get<Retrofit>().create(GymCheckInService::class.java) }
    single<RallyRewardsService> { get<Retrofit>().create(RallyRewardsService::class.java) }
    single<MarketplaceService> { get<Retrofit>().create(MarketplaceService::class.java) }
    single<SsoLinkService> { get<Retrofit>().create(SsoLinkService::class.java) }
    single<SsoRedirectService> { get<Retrofit>().create(SsoRedirectService::class.java) }
    // Second ChallengesService binding, resolved only through this qualifier
    single<ChallengesService>(named("ChallengesMockService")) {
        get<Retrofit>().create(ChallengesService::class.java)
    }
    single<FeatureFlaggingService> { get<Retrofit>().create(FeatureFlaggingService::class.java) }
    single<StrideService> { get<Retrofit>().create(StrideService::class.java) }
    // A plain get<ChallengesService>() resolves this unqualified binding, never the named one. The
    // two are separate singletons even though both come from the same Retrofit.
    single<ChallengesService> { get<Retrofit>().create(ChallengesService::class.java) }
    single<CrossCarrierService> { get<Retrofit>().create(CrossCarrierService::class.java) }
    single<ArcadeService> { get<Retrofit>().create(ArcadeService::class.java) }
    single<IncentivesService> { get<Retrofit>().create(IncentivesService::class.java) }
    single<DashboardConfigService> { get<Retrofit>().create(DashboardConfigService::class.java) }
    single<LocationService> { get<Retrofit>().create(LocationService::class.java) }
    single<SplunkService> { get<Retrofit>().create(SplunkService::class.java) }
    single<MissionsService> { get<Retrofit>().create(MissionsService::class.java) }
    single<NpsService> { get<Retrofit>().create(NpsService::class.java) }
    single<RallyLabsService> { get<Retrofit>().create(RallyLabsService::class.java) }
    single<SweepstakesService> { get<Retrofit>().create(SweepstakesService::class.java) }
    single<DonationsService> { get<Retrofit>().create(DonationsService::class.java) }
    // Order within the module does not matter. These two providers are created only when first
    // injected, not when the module loads.
    single<AuthInterceptorsProvider> { AuthInterceptorsProvider(get()) }
    single<ConfigIdProvider> { ConfigIdProvider(get()) }
}
