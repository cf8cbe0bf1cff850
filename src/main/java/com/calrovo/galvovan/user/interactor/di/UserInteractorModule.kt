/*
 * Registers Koin factories for the user and avatar interactors, so every injection builds a new
 * instance with constructor arguments resolved from the container.
 */
package com.calrovo.galvovan.user.interactor.di

import com.calrovo.galvovan.user.interactor.UserInteractor
import com.calrovo.galvovan.user.interactor.UserInteractorImpl
import com.calrovo.galvovan.user.interactor.avatar.AvatarInteractor
import com.calrovo.galvovan.user.interactor.avatar.AvatarInteractorImpl
import org.koin.dsl.module

val userInteractorModule = module {

    factory<UserInteractor> {
        // Each get() resolves one argument by its expected type; injection fails if any of the
        // five types has no binding.
        UserInteractorImpl(get(), get(), get(), get(), get())
    }

    factory<AvatarInteractor> { AvatarInteractorImpl(get()) }
}
