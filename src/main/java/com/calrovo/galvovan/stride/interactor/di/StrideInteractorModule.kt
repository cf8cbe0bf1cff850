/*
 * Registers a Koin factory that builds a StrideInteractorImpl whenever a StrideInteractor is
 * requested, resolving its eight constructor arguments from the Koin graph.
 */
package com.calrovo.galvovan.stride.interactor.di

import com.calrovo.galvovan.stride.interactor.StrideInteractor
import com.calrovo.galvovan.stride.interactor.StrideInteractorImpl
import org.koin.dsl.module

val strideInteractorModule = module {

    // A factory gives each injection a new instance rather than one shared singleton.
    factory<StrideInteractor> {
        // Each get() resolves by parameter type, so every constructor parameter type needs its own
        // Koin definition.
        StrideInteractorImpl(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
}
