package com.calrovo.galvovan.devices.presentation.di

import com.calrovo.galvovan.devices.interactor.DataType
import com.calrovo.galvovan.devices.interactor.MobilePartner
import com.calrovo.galvovan.devices.interactor.di.devicesInteractorModule
import com.calrovo.galvovan.devices.presentation.devicesetup.TrackerManagerShareData
import com.calrovo.galvovan.devices.presentation.faq.DataTypePageViewModel
import com.calrovo.galvovan.devices.presentation.faq.FaqAnswerPageViewModel
import com.calrovo.galvovan.devices.presentation.faq.FaqDevicesPageViewModel
import com.calrovo.galvovan.devices.presentation.faq.PartnerQuestionsPageViewModel
import com.calrovo.galvovan.devices.presentation.googlefit.AuthorizeGoogleFitViewModel
import com.calrovo.galvovan.devices.presentation.manager.ConnectedTrackersViewModel
import com.calrovo.galvovan.devices.presentation.manager.MyDataViewModel
import com.calrovo.galvovan.devices.presentation.manager.TrackerDataInfoViewModel
import com.calrovo.galvovan.devices.presentation.manager.TrackerManagerViewModel
import com.calrovo.galvovan.devices.presentation.manager.change.TrackerChangeViewModel
import com.calrovo.galvovan.devices.presentation.manager.detail.LearnMoreViewModel
import com.calrovo.galvovan.devices.presentation.manager.detail.SeeMoreInfoViewModel
import com.calrovo.galvovan.devices.presentation.manager.detail.TrackerDetailsViewModel
import com.calrovo.galvovan.devices.presentation.setup.TrackerSetupFailViewModel
import com.calrovo.galvovan.devices.presentation.setup.TrackerSetupSuccessViewModel
import com.calrovo.galvovan.devices.presentation.setup.TrackerSetupViewModel
import com.calrovo.galvovan.devices.presentation.setup.auth.TrackerAuthViewModel
import com.calrovo.galvovan.devices.presentation.setup.ManualClientOptions
import com.calrovo.galvovan.devices.presentation.setup.status.TrackerSetupStatusViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

private val devicesPresentationModule: Module = module {
    // Parameters are destructured by position from parametersOf at the call site, so callers must
    // pass source, partner, editing and context in this order; context may be null.
    viewModel { (source: DataType, partner: String, editing: Boolean, context: ManualClientOptions?) ->
        TrackerSetupViewModel(
            devicesInteractor = get(),
            resources = get(),
            source = source,
            partner = partner,
            editing = editing,
            context = context,
            hostAppConfiguration = get(),
            exitHelper = get(),
            trackerConnectionStatusProvider = get(),
            accessibilityManager = get(),
            appInfo = get()
        )
    }
    // The first value passed is partner and the second is source; swapping them at the call site
    // still type-checks because both are strings.
    viewModel { (partner: String, source: String) ->
        TrackerAuthViewModel(partner, source, get(), get(), get())
    }
    viewModel { TrackerSetupSuccessViewModel(get(), get(), get(), get(), appInfo = get()) }
    viewModel { TrackerSetupFailViewModel(resources = get(), devicesInteractor = get(), appInfo = get()) }
    viewModel { SeeMoreInfoViewModel(get()) }
    viewModel { (source: String, editing: Boolean) ->
        LearnMoreViewModel(
            source = source,
            editing = editing,
            resources = get(),
            exitHelper = get()
        )
    }
    viewModel { TrackerManagerViewModel(get(), get(), get(), get()) }
    viewModel { MyDataViewModel(get(), get(), get(), get()) }
    viewModel { ConnectedTrackersViewModel(get(), get(), get(), get()) }

    // The unnamed get() arguments work only because the named ones before them sit at their own
    // positions; reordering the constructor would break this call.
    viewModel { (partner: String, source: String) ->
        TrackerDataInfoViewModel(
            partner = partner,
            source = source,
            get(),
            get(),
            hostAppConfiguration = get(),
            accessibilityManager = get(),
            appInfo = get()
        )
    }
    // The raw source string is turned into a MobilePartner here, so callers pass the string form,
    // not the parsed value.
    viewModel { (partner: String, source: String) ->
        TrackerDetailsViewModel(
            partner = partner,
            source = MobilePartner.parse(source),
            get(),
            get(),
            accessibilityManager = get(),
            hostAppConfiguration = get(),
            appInfo = get()
        )
    }
    viewModel { (partner: String, source: String) ->
        TrackerSetupStatusViewModel(
            partner = partner,
            source = source,
            resources = get(),
            appInfo = get()
        )
    }
    viewModel { (partner: String, source: String) ->
        TrackerChangeViewModel(partner, source, get(), get())
    }
    viewModel { AuthorizeGoogleFitViewModel(get(), get(), get()) }

    viewModel { FaqDevicesPageViewModel(get(), get()) }
    // Built only from the passed strings, with no injected dependencies.
    viewModel { (question: String, answer: String) ->
        FaqAnswerPageViewModel(
            question,
            answer
        )
    }
    viewModel { (infoType: String) -> DataTypePageViewModel(get(), get(), infoType) }
    viewModel { (partner: String, partnerName: String) ->
        PartnerQuestionsPageViewModel(
            get(),
            get(),
            partner,
            partnerName
        )
    }

    // One TrackerManagerShareData is shared by everything resolved from the same scope instance;
    // resolving it needs an open scope created with this exact qualifier.
    scope(named("SESSION_SCOPE")) {
        scoped { TrackerManagerShareData() }
    }
}

/**
 * The view models resolve interactor definitions through get(), so both modules must be loaded
 * together.
 */
val devicesModule: List<Module> = devicesPresentationModule + devicesInteractorModule
