/*
 * Registers the SpeakEasy service in Koin in two ways. One shared instance has no progress
 * tracking. A qualified factory builds a new service each time it is resolved, wired to the
 * progress listener the caller passes as a parameter.
 */
package com.telreren.android.chat.di

import com.telreren.android.chat.networking.services.SpeakEasyNetworkService
import com.telreren.android.chat.utils.networking.ProgressResponseBody
import org.koin.core.qualifier.named
import org.koin.dsl.module

val chatNetworkModule = module {

  // ----------------------------------------------------------------------------------------------
  // Networking component
  // ----------------------------------------------------------------------------------------------

  single {
    // Koin creates this instance on first resolution, which also initializes NetworkKoinComponent
    // if it is not yet initialized.
    NetworkKoinComponent.createSpeakEasyNetworkService()
  }

  // Callers must pass the listener through parametersOf when resolving this qualifier.
  factory<SpeakEasyNetworkService>(named("lcSpeakEasyProgressListener")) { (progressListener: ProgressResponseBody.ProgressListener) ->
    NetworkKoinComponent.createSpeakEasyNetworkService(progressListener)
  }
}
