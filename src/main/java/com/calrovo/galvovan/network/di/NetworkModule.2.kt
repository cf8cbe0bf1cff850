package com.calrovo.galvovan.network.di

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Every entry is a single, so Koin runs each definition object on the first request and returns
 * that same instance afterwards. The definition parameters passed as it reach every factory.
 */
val mainNetworkModule: Module = module {
    single { ServerEnvironmentDefinition(this, it) }
    single { RegistrationServiceDefinition(this, it) }
    single { CampaignServiceDefinition(this, it) }
    single { MemberServiceDefinition(this, it) }
    single { UserServiceDefinition(this, it) }
    single { RallyAgeServiceDefinition(this, it) }
    single { ZenplayServiceDefinition(this, it) }
    single { RewardsServiceDefinition(this, it) }
    single { DevicesServiceDefinition(this, it) }
    single { GymCheckInServiceDefinition(this, it) }
    single { RallyRewardsServiceDefinition(this, it) }
    single { MarketplaceServiceDefinition(this, it) }
    single { SsoLinkServiceDefinition(this, it) }
    single { SsoRedirectServiceDefinition(this, it) }
    single { ChallengesMockServiceDefinition(this, it) }
    single { FeatureFlaggingServiceDefinition(this, it) }
    single { StrideServiceDefinition(this, it) }
    single { ChallengesServiceDefinition(this, it) }
}
