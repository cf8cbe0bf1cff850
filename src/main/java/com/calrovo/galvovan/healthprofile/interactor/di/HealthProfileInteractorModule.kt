/*
 * Registers with Koin how HealthProfileInteractor is built: a HealthProfileInteractorImpl given
 * the HealthProfileService, ZenplayService, UserData and LocaleProvider resolved from the
 * container.
 */
package com.calrovo.galvovan.healthprofile.interactor.di

import com.calrovo.galvovan.common.locale.LocaleProvider
import com.calrovo.galvovan.common.model.UserData
import com.calrovo.galvovan.healthprofile.interactor.HealthProfileInteractor
import com.calrovo.galvovan.healthprofile.interactor.HealthProfileInteractorImpl
import com.calrovo.galvovan.healthprofile.network.HealthProfileService
import com.calrovo.galvovan.network.user.ZenplayService
import org.koin.dsl.module

val healthProfileInteractorModule =
    module {
        // factory gives every injection its own new interactor, so callers never share one
        // instance.
        factory<HealthProfileInteractor> {
            HealthProfileInteractorImpl(
                get<HealthProfileService>(),
                get<ZenplayService>(),
                get<UserData>(),
                get<LocaleProvider>(),
            )
        }
    }
