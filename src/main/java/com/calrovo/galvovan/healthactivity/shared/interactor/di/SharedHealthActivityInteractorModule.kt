/*
 * Registers a Koin module that provides SharedHealthActivityCacheInteractor as its Impl, built
 * from a ProductAuthorizationConfig taken from the Koin graph.
 */
package com.calrovo.galvovan.healthactivity.shared.interactor.di

import com.calrovo.galvovan.common.model.ProductAuthorizationConfig
import com.calrovo.galvovan.healthactivity.shared.interactor.SharedHealthActivityCacheInteractor
import com.calrovo.galvovan.healthactivity.shared.interactor.SharedHealthActivityCacheInteractorImpl
import org.koin.core.module.Module
import org.koin.dsl.module

val sharedHealthActivityInteractorModule: Module = module {
    // A factory builds a new interactor on every injection, and resolving it fails unless some
    // loaded module defines ProductAuthorizationConfig.
    factory<SharedHealthActivityCacheInteractor> {
        SharedHealthActivityCacheInteractorImpl(
            get<ProductAuthorizationConfig>()
        )
    }
}
