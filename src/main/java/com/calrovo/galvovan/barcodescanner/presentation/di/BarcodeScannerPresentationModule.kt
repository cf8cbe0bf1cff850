package com.calrovo.galvovan.barcodescanner.presentation.di

import com.calrovo.galvovan.productscanner.presentation.BarcodeExampleViewModel
import com.calrovo.galvovan.productscanner.presentation.ProductScannerViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

private val productScannerPresentationModule = module {
    // isStartDestination is a runtime parameter, so callers must supply it with parametersOf when
    // resolving; all other dependencies are resolved from the Koin graph.
    viewModel { (isStartDestination: Boolean) ->
        ProductScannerViewModel(
            isStartDestination = isStartDestination,
            uCardInteractor = get(),
            context = get(),
            resources = get(),
            rewardsFlags = get(),
            activityProvider = get(),
        )
    }
    viewModel { BarcodeExampleViewModel() }
}

val productScannerModule: List<Module> = listOf(
    productScannerPresentationModule,
)
