/*
 * Wires the chat library's classes together for Koin. Services, managers, analytics and the
 * dispatcher provider are singletons, view models are built through Koin's view-model definitions,
 * and a named factory supplies the cache directory. Each get() is resolved by type when an
 * instance is first requested, so the order of the definitions in this block does not matter.
 */
package com.telreren.android.chat.di

import com.telreren.android.chat.analytics.AnalyticsManager
import com.telreren.android.chat.domain.models.BottomSheetType
import com.telreren.android.chat.managers.ChatManager
import com.telreren.android.chat.managers.ChatManagerImpl
import com.telreren.android.chat.managers.TranscriptDownloadManager
import com.telreren.android.chat.sendbird.SendBirdChatServiceImpl
import com.telreren.android.chat.sendbird.SendBirdPushNotificationServiceImpl
import com.telreren.android.chat.sendbird.api.ChatService
import com.telreren.android.chat.sendbird.api.PushNotificationService
import com.telreren.android.chat.ui.chat.BottomSheetViewModel
import com.telreren.android.chat.ui.chat.ChatViewModel
import com.telreren.android.chat.ui.cta.CtaInterstitialViewModel
import com.telreren.android.chat.ui.outage.OutageViewModel
import com.telreren.android.chat.ui.splash.SplashViewModel
import com.telreren.android.chat.ui.survey.SurveyViewModel
import com.telreren.android.chat.utils.DispatcherProvider
import com.telreren.android.chat.utils.TranscriptNotificationUtil
import java.io.File
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Provides module for interdependencies between internal classes.
 */
val chatKoinModule = module {

    // Push Notification Service
    single<PushNotificationService> {
        // Because this is declared with single, every get() for PushNotificationService receives
        // this same instance.
        SendBirdPushNotificationServiceImpl()
    }

    // SendBird ChatService
    single<ChatService> {
        // The get() here resolves the PushNotificationService single defined above.
        SendBirdChatServiceImpl(
            notificationService = get()
        )
    }

    // ChatManager
    single<ChatManager> {
        // These positional get() calls must follow the constructor's parameter order. The fifth
        // needs the "lcFileStorageDir" qualifier because a File is only registered under that
        // name.
        ChatManagerImpl(
            get(),
            get(),
            get(),
            get(),
            get(named("lcFileStorageDir")),
            get()
        )
    }

    // TranscriptDownloadManager
    single<TranscriptDownloadManager> {
        // The first argument is the same cache directory that ChatManagerImpl receives.
        TranscriptDownloadManager(
            get(named("lcFileStorageDir")),
            get(),
            get()
        )
    }

    single<TranscriptNotificationUtil> {
        TranscriptNotificationUtil(
            appContext = get()
        )
    }

    // View models
    viewModel {
        SplashViewModel(
            get()
        )
    }
    viewModel {
        ChatViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    viewModel {
        SurveyViewModel(
            get(),
            get(),
            get(),
            get()
        )
    }
    // bottomSheetType is not looked up in Koin; it is the first parameter the caller passes with
    // parametersOf when requesting this view model.
    viewModel { (bottomSheetType: BottomSheetType) ->
        BottomSheetViewModel(
            bottomSheetType = bottomSheetType,
            chatManager = get()
        )
    }
    viewModel {
        CtaInterstitialViewModel(
            get(),
            get()
        )
    }
    viewModel {
        OutageViewModel(
            chatLibraryConfiguration = get()
        )
    }

    // Analytics
    single<AnalyticsManager> { AnalyticsManager(get()) }

    // Inject this when you need a file directory related to the library
    factory<File>(
        named("lcFileStorageDir")
    ) {
        // Resolving this fails unless an Android context was registered when Koin was started.
        androidContext().cacheDir
    }

    // Dispatcher
    single<DispatcherProvider> { DispatcherProvider() }
}
