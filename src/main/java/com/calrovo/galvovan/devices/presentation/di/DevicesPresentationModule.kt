/*
 * Koin definitions for the devices screens: each viewModel block builds one ViewModel, taking
 * shared services from the graph with get() and screen-specific values from the parameters the
 * caller supplies. Those parameters are matched by position, so their order and types at the call
 * site must follow each lambda's destructuring. A named session scope holds one
 * TrackerManagerShareData per scope instance, which screens running inside that scope can share.
 * The module is only made public through devicesModule, together with the interactor definitions.
 */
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

/**
 * Private, so outside this file these definitions are reachable only through devicesModule.
 */
private val devicesPresentationModule: Module = module {
    // Parameters are destructured by position from parametersOf at the call site
    // (TrackerSetupFragment passes dataType, target, isFtue and the manual-client options).
    viewModel { (dataType: DataType, target: String?, isFtue: Boolean, manualClientOptions: ManualClientOptions) ->
        TrackerSetupViewModel(
            devicesInteractor = get(),
            resources = get(),
            dataType = dataType,
            target = target,
            isFtue = isFtue,
            manualClientOptions = manualClientOptions,
            hostAppConfiguration = get(),
            trackerManagerExitHelper = get(),
            trackerConnectionStatusProvider = get(),
            accessibilityManager = get(),
            appInfo = get()
        )
    }
    // The first value passed is the display name and the second the partner; swapping them at the
    // call site still type-checks because both are strings.
    viewModel { (trackerDisplayName: String, partner: String) ->
        TrackerAuthViewModel(trackerDisplayName, partner, get(), get(), get())
    }
    // Unlike TrackerSetupViewModel and LearnMoreViewModel, this one resolves
    // trackerManagerExitHelper with getOrNull(). It can therefore still be created when no exit
    // helper is bound, and it receives null in that case.
    viewModel {
        TrackerSetupSuccessViewModel(
            deviceInteractor = get(),
            resources = get(),
            trackerManagerExitHelper = getOrNull(),
            trackerConnectionStatusProvider = get(),
            appInfo = get()
        )
    }
    // Takes no runtime parameters; all three dependencies come from the graph, so callers must not
    // pass any.
    viewModel { TrackerSetupFailViewModel(resources = get(), deviceInteractor = get(), appInfo = get()) }
    viewModel { SeeMoreInfoViewModel(get()) }
    // trackerName comes first and isEntryPage second; a call with the values in the other order
    // fails to cast instead of compiling into a wrong value.
    viewModel { (trackerName: String, isEntryPage: Boolean) ->
        LearnMoreViewModel(
            trackerName = trackerName,
            isEntryPage = isEntryPage,
            resources = get(),
            trackerManagerExitHelper = get()
        )
    }
    // Each bare get() infers its type from the constructor parameter in that position, so these
    // three lines need no changes while those parameter types stay bound in the graph.
    viewModel { TrackerManagerViewModel(get(), get(), get(), get()) }
    viewModel { MyDataViewModel(get(), get(), get(), get()) }
    viewModel { ConnectedTrackersViewModel(get(), get(), get(), get()) }

    // Both parameters are strings, so the id must come first and the display name second at the
    // call site.
    viewModel { (dataTypeId: String, dataTypeName: String) ->
        TrackerDataInfoViewModel(
            dataTypeId = dataTypeId,
            dataTypeName = dataTypeName,
            devicesInteractor = get(),
            resources = get(),
            hostAppConfiguration = get(),
            accessibilityManager = get(),
            appInfo = get()
        )
    }
    // The raw mobile partner string is turned into a MobilePartner here, so callers pass the
    // string form, not the parsed value.
    viewModel { (partner: String, mobilePartner: String) ->
        TrackerDetailsViewModel(
            partner = partner,
            mobilePartner = MobilePartner.parse(mobilePartner),
            devicesInteractor = get(),
            resources = get(),
            accessibilityManager = get(),
            hostAppConfiguration = get(),
            appInfo = get()
        )
    }
    // This and the next definition take the same (title, message) pair, but Koin keys definitions
    // by ViewModel type, so the two do not clash.
    viewModel { (title: String, message: String) ->
        TrackerSetupStatusViewModel(
            title = title,
            message = message,
            resources = get(),
            appInfo = get()
        )
    }
    viewModel { (title: String, message: String) ->
        TrackerChangeViewModel(title, message, get(), get())
    }
    // No runtime parameters; every dependency is resolved from the graph.
    viewModel { AuthorizeGoogleFitViewModel(get(), get(), get()) }

    viewModel { FaqDevicesPageViewModel(get(), get()) }
    // Built only from the two strings, with nothing taken from the graph.
    viewModel { (question: String, answer: String) ->
        FaqAnswerPageViewModel(
            question,
            answer
        )
    }
    // partner is the only parameter here, yet it is passed last to the constructor, after the two
    // graph dependencies.
    viewModel { (partner: String) -> DataTypePageViewModel(get(), get(), partner) }
    // dataType is taken as a plain string here, unlike the DataType value that
    // TrackerSetupViewModel receives.
    viewModel { (partner: String, dataType: String) ->
        PartnerQuestionsPageViewModel(
            get(),
            get(),
            partner,
            dataType
        )
    }

    scope(named("SESSION_SCOPE")) {
        // scoped keeps one instance per scope instance, created on the first request inside that
        // scope. Screens resolving it from the same session scope therefore see the same object.
        scoped { TrackerManagerShareData() }
    }
}

/**
 * Callers load this list, which holds the presentation and interactor definitions together.
 */
val devicesModule: List<Module> = devicesPresentationModule + devicesInteractorModule
