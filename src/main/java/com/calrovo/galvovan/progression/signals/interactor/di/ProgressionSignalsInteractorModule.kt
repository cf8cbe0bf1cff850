/*
 * Registers the interactor with Koin as a factory, so each injection builds a new instance with
 * the service resolved from the graph.
 */
package com.calrovo.galvovan.progression.signals.interactor.di

import com.calrovo.galvovan.progression.signals.interactor.ProgressionSignalsInteractor
import com.calrovo.galvovan.progression.signals.interactor.ProgressionSignalsInteractorImpl

import org.koin.dsl.module

val progressionSignalsInteractorModule = module {
    factory<ProgressionSignalsInteractor> {
        ProgressionSignalsInteractorImpl(get())
    }
}
