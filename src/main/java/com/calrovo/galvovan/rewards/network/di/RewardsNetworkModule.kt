/*
 * Registers one lazily created, shared Retrofit client for each rewards API interface in a Koin
 * module. Every definition follows the same path: it resolves the ServiceFactory from the graph,
 * picks a base URL from that factory's server environment, and asks the factory for a Retrofit
 * instance of a given service type, using the factory's default Gson. Retrofit then generates the
 * implementation for the interface. The definitions differ only in the base URL they pick and, for
 * the external card client, the service type.
 */
package com.calrovo.galvovan.rewards.network.di

import com.calrovo.galvovan.network.infrastructure.NetworkModuleConfig
import com.calrovo.galvovan.network.infrastructure.ServiceFactory
import com.calrovo.galvovan.network.infrastructure.ServiceType
import com.calrovo.galvovan.rewards.network.AuctionsService
import com.calrovo.galvovan.rewards.network.ChoiceRewardsService
import com.calrovo.galvovan.rewards.network.DashboardConfigService
import com.calrovo.galvovan.rewards.network.DonationsService
import com.calrovo.galvovan.rewards.network.ExternalUCardService
import com.calrovo.galvovan.rewards.network.GymCheckInService
import com.calrovo.galvovan.rewards.network.IncentivesService
import com.calrovo.galvovan.rewards.network.MarketplaceService
import com.calrovo.galvovan.rewards.network.ProgramOverviewService
import com.calrovo.galvovan.rewards.network.ProgressionSignalsService
import com.calrovo.galvovan.rewards.network.RallyRewardsService
import com.calrovo.galvovan.rewards.network.RenewActiveService
import com.calrovo.galvovan.rewards.network.RewardsCMSService
import com.calrovo.galvovan.rewards.network.StrideService
import com.calrovo.galvovan.rewards.network.SweepstakesService
import com.calrovo.galvovan.rewards.network.UCardService
import com.calrovo.galvovan.rewards.network.getBaseDHPServicesURL
import com.calrovo.galvovan.rewards.network.getBaseRewardsUrl
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.create

/**
 * The Koin module is handed to NetworkModuleConfig.addModule, and the Module it returns is what
 * this property exposes, so callers load that return value.
 */
val rewardsNetworkModule: Module =
    NetworkModuleConfig.addModule(
        module {
            // Koin keys each single by the type its lambda returns, here the interface passed to
            // create. Every definition in this module returns a different interface, so none
            // overrides another. A second definition for the same interface would collide with the
            // first.
            single {
                // Resolving ServiceFactory inside the lambda means a ServiceFactory definition
                // must already be loaded in the Koin graph before any of these services is first
                // requested. The with block lets serverEnvironment, baseGsonBuilder,
                // createRetrofitFor and defaultGson be read as members of the resolved factory.
                with(get<ServiceFactory>()) {
                    val baseUrl = serverEnvironment.baseServicesUrl
                    baseGsonBuilder
                    // create is the reified Retrofit extension, so the type argument alone picks
                    // which interface Retrofit implements.
                    createRetrofitFor(ServiceType.DEFAULT, baseUrl, defaultGson).create<StrideService>()
                }
            }
            single {
                with(get<ServiceFactory>()) {
                    val baseUrl = serverEnvironment.baseServicesUrl
                    baseGsonBuilder
                    createRetrofitFor(ServiceType.DEFAULT, baseUrl, defaultGson).create<ProgramOverviewService>()
                }
            }
            single {
                with(get<ServiceFactory>()) {
                    // Unlike most services here, the base URL comes from getBaseRewardsUrl applied
                    // to the current server environment rather than from one of its properties.
                    val baseUrl = getBaseRewardsUrl(serverEnvironment)
                    baseGsonBuilder
                    createRetrofitFor(ServiceType.DEFAULT, baseUrl, defaultGson).create<RallyRewardsService>()
                }
            }
            single {
                with(get<ServiceFactory>()) {
                    val baseUrl = serverEnvironment.baseServicesUrl
                    baseGsonBuilder
                    createRetrofitFor(ServiceType.DEFAULT, baseUrl, defaultGson).create<MarketplaceService>()
                }
            }
            single {
                with(get<ServiceFactory>()) {
                    val baseUrl = serverEnvironment.baseServicesUrl
                    baseGsonBuilder
                    createRetrofitFor(ServiceType.DEFAULT, baseUrl, defaultGson).create<ChoiceRewardsService>()
                }
            }
            single {
                with(get<ServiceFactory>()) {
                    val baseUrl = serverEnvironment.baseServicesUrl
                    baseGsonBuilder
                    createRetrofitFor(ServiceType.DEFAULT, baseUrl, defaultGson).create<IncentivesService>()
                }
            }
            single {
                with(get<ServiceFactory>()) {
                    // This service is built on the advantage base URL rather than the general
                    // services URL.
                    val baseUrl = serverEnvironment.baseAdvantageUrl
                    baseGsonBuilder
                    createRetrofitFor(ServiceType.DEFAULT, baseUrl, defaultGson).create<DashboardConfigService>()
                }
            }
            single {
                with(get<ServiceFactory>()) {
                    val baseUrl = serverEnvironment.baseServicesUrl
                    baseGsonBuilder
                    createRetrofitFor(ServiceType.DEFAULT, baseUrl, defaultGson).create<GymCheckInService>()
                }
            }
            single {
                with(get<ServiceFactory>()) {
                    val baseUrl = serverEnvironment.baseServicesUrl
                    baseGsonBuilder
                    createRetrofitFor(ServiceType.DEFAULT, baseUrl, defaultGson).create<SweepstakesService>()
                }
            }
            single {
                with(get<ServiceFactory>()) {
                    val baseUrl = serverEnvironment.baseServicesUrl
                    baseGsonBuilder
                    createRetrofitFor(ServiceType.DEFAULT, baseUrl, defaultGson).create<DonationsService>()
                }
            }
            single {
                with(get<ServiceFactory>()) {
                    val baseUrl = serverEnvironment.baseServicesUrl
                    baseGsonBuilder
                    createRetrofitFor(ServiceType.DEFAULT, baseUrl, defaultGson).create<ProgressionSignalsService>()
                }
            }
            single {
                with(get<ServiceFactory>()) {
                    val baseUrl = serverEnvironment.baseServicesUrl
                    baseGsonBuilder
                    createRetrofitFor(ServiceType.DEFAULT, baseUrl, defaultGson).create<AuctionsService>()
                }
            }
            single {
                with(get<ServiceFactory>()) {
                    val baseUrl = serverEnvironment.baseServicesUrl
                    baseGsonBuilder
                    createRetrofitFor(ServiceType.DEFAULT, baseUrl, defaultGson).create<RewardsCMSService>()
                }
            }
            single {
                with(get<ServiceFactory>()) {
                    // The base URL for this service is derived by getBaseDHPServicesURL from the
                    // server environment.
                    val baseUrl = getBaseDHPServicesURL(serverEnvironment)
                    baseGsonBuilder
                    createRetrofitFor(ServiceType.DEFAULT, baseUrl, defaultGson).create<UCardService>()
                }
            }
            single {
                with(get<ServiceFactory>()) {
                    val baseUrl = serverEnvironment.baseServicesUrl
                    baseGsonBuilder
                    createRetrofitFor(ServiceType.DEFAULT, baseUrl, defaultGson).create<RenewActiveService>()
                }
            }
            single {
                with(get<ServiceFactory>()) {
                    // Retrofit rejects a base URL that does not end in a slash, so one is appended
                    // here. If baseUhcMemberUrl ends in "member", the result ends in "member/". If
                    // the property already ends in a slash, the result ends in two.
                    val baseUrl = serverEnvironment.baseUhcMemberUrl + "/"
                    baseGsonBuilder
                    // This is the only definition that asks for ServiceType.NO_SIG_HEADERS instead
                    // of ServiceType.DEFAULT, so the factory builds the Retrofit instance for that
                    // service type.
                    createRetrofitFor(ServiceType.NO_SIG_HEADERS, baseUrl, defaultGson).create<ExternalUCardService>()
                }
            }
        },
    )
