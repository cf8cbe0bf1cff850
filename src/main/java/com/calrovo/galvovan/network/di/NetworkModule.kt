package com.calrovo.galvovan.network.di

import com.calrovo.galvovan.network.interceptor.AuthInterceptorsProvider
import com.calrovo.galvovan.network.server.ServerEnvironment
import com.calrovo.galvovan.network.benefits.ArcadeService
import com.calrovo.galvovan.network.benefits.CampaignService
import com.calrovo.galvovan.network.services.ChallengesService
import com.calrovo.galvovan.network.benefits.CrossCarrierService
import com.calrovo.galvovan.rewards.network.DashboardConfigService
import com.calrovo.galvovan.devices.network.DevicesService
import com.calrovo.galvovan.rewards.network.DonationsService
import com.calrovo.galvovan.network.services.FeatureFlaggingService
import com.calrovo.galvovan.rewards.network.GymCheckInService
import com.calrovo.galvovan.network.benefits.IdCardService
import com.calrovo.galvovan.rewards.network.IncentivesService
import com.calrovo.galvovan.network.location.LocationService
import com.calrovo.galvovan.network.services.LoggingService
import com.calrovo.galvovan.rewards.network.MarketplaceService
import com.calrovo.galvovan.network.benefits.MemberService
import com.calrovo.galvovan.network.services.MissionsService
import com.calrovo.galvovan.network.services.NpsService
import com.calrovo.galvovan.network.benefits.PlanService
import com.calrovo.galvovan.network.services.ProductAuthorizationService
import com.calrovo.galvovan.network.services.RallyAgeService
import com.calrovo.galvovan.network.services.RallyLabsService
import com.calrovo.galvovan.rewards.network.RallyRewardsService
import com.calrovo.galvovan.network.user.RegistrationService
import com.calrovo.galvovan.network.services.RewardsService
import com.calrovo.galvovan.network.user.SessionService
import com.calrovo.galvovan.network.infrastructure.logging.SplunkService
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

/**
 * Each single here is built lazily on first lookup and then shared for the life of the Koin
 * application. Each definition object (the `*Definition` files beside this one) builds its value:
 * the services through NetworkHelper, each on its own base URL of the [ServerEnvironment].
 */
val mainNetworkModule = module {
    // The environment the host handed to GalvovanNetwork.init.
    single<ServerEnvironment> { ServerEnvironmentDefinition(this, it) }
    // Every service proxy shares NetworkHelper's OkHttp clients and gson; the base URL and client
    // (with or without auth) are chosen per service there.
    single<RegistrationService> { RegistrationServiceDefinition(this, it) }
    single<SurveyService> { SurveyServiceDefinition(this, it) }
    single<SessionService> { SessionServiceDefinition(this, it) }
    single<ProductAuthorizationService> { ProductAuthorizationServiceDefinition(this, it) }
    single<SupportService> { SupportServiceDefinition(this, it) }
    single<LoggingService> { LoggingServiceDefinition(this, it) }
    single<IdCardService> { MainNetworkModuleIdCardService(this, it) }
    single<PlanService> { MainNetworkModulePlanService(this, it) }
    single<CampaignService> { CampaignServiceDefinition(this, it) }
    single<MemberService> { MemberServiceDefinition(this, it) }
    single<UserService> { UserServiceDefinition(this, it) }
    single<RallyAgeService> { RallyAgeServiceDefinition(this, it) }
    single<ZenplayService> { ZenplayServiceDefinition(this, it) }
    single<RewardsService> { RewardsServiceDefinition(this, it) }
    single<DevicesService> { DevicesServiceDefinition(this, it) }
    single<GymCheckInService> { GymCheckInServiceDefinition(this, it) }
    single<RallyRewardsService> { RallyRewardsServiceDefinition(this, it) }
    single<MarketplaceService> { MarketplaceServiceDefinition(this, it) }
    single<SsoLinkService> { SsoLinkServiceDefinition(this, it) }
    single<SsoRedirectService> { SsoRedirectServiceDefinition(this, it) }
    // Second ChallengesService binding, resolved only through this qualifier
    single<ChallengesService>(named("ChallengesMockService")) { ChallengesMockServiceDefinition(this, it) }
    single<FeatureFlaggingService> { FeatureFlaggingServiceDefinition(this, it) }
    single<StrideService> { StrideServiceDefinition(this, it) }
    // A plain get<ChallengesService>() resolves this unqualified binding, never the named one. The
    // two are separate singletons: the named one reads mock data, this one calls the server.
    single<ChallengesService> { ChallengesServiceDefinition(this, it) }
    single<CrossCarrierService> { CrossCarrierServiceDefinition(this, it) }
    single<ArcadeService> { ArcadeServiceDefinition(this, it) }
    single<IncentivesService> { IncentivesServiceDefinition(this, it) }
    single<DashboardConfigService> { DashboardConfigServiceDefinition(this, it) }
    single<LocationService> { LocationServiceDefinition(this, it) }
    single<SplunkService> { SplunkServiceDefinition(this, it) }
    single<MissionsService> { MissionsServiceDefinition(this, it) }
    single<NpsService> { NpsServiceDefinition(this, it) }
    single<RallyLabsService> { RallyLabsServiceDefinition(this, it) }
    single<SweepstakesService> { SweepstakesServiceDefinition(this, it) }
    single<DonationsService> { DonationsServiceDefinition(this, it) }
    // Order within the module does not matter. These two providers are created only when first
    // injected, not when the module loads.
    single<AuthInterceptorsProvider> { AuthInterceptorsProviderDefinition(this, it) }
    single<ConfigIdProvider> { ConfigIdProviderDefinition(this, it) }
}
