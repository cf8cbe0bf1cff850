/*
 * Koin binding in which every request for AuctionsInteractor builds a new AuctionsInteractorImpl,
 * with its service resolved from the graph.
 */
package com.calrovo.galvovan.auctions.interactor.di

import com.calrovo.galvovan.auctions.interactor.AuctionsInteractor
import com.calrovo.galvovan.auctions.interactor.AuctionsInteractorImpl
import org.koin.dsl.module

val auctionsInteractorModule = module {
    factory<AuctionsInteractor> {
        AuctionsInteractorImpl(
            service = get(),
        )
    }
}
