/*
 * Registers a Koin factory that builds a new SsoRedirectInteractorImpl on each request, resolving
 * ServerEnvironment from the container.
 */
package com.calrovo.galvovan.redirect.interactor.di

import com.calrovo.galvovan.redirect.interactor.SsoRedirectInteractor
import com.calrovo.galvovan.redirect.interactor.SsoRedirectInteractorImpl

import org.koin.dsl.module

val redirectInteractorModule = module {

    factory<SsoRedirectInteractor> {
        SsoRedirectInteractorImpl(
            server = get()
        )
    }

}
