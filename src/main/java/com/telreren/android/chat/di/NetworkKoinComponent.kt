/*
 * Builds Retrofit clients for the SpeakEasy network service from one OkHttp builder and one
 * Retrofit builder, both created when this object is first initialized and reused as templates for
 * every service. Both builders read the injected configuration during that initialization. The
 * chat library Koin app must therefore be set before this object is first touched; otherwise the
 * !! in getKoin throws a NullPointerException. Every request passes through a logging interceptor
 * and then a network interceptor that adds auth and locale headers. A progress interceptor can be
 * added for a single service.
 */
package com.telreren.android.chat.di

import com.telreren.android.chat.bundle.ChatLibraryConfiguration
import com.telreren.android.chat.networking.services.SpeakEasyNetworkService
import com.telreren.android.chat.utils.ChatLogger
import com.telreren.android.chat.utils.networking.ProgressResponseBody
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.logging.HttpLoggingInterceptor.Level.HEADERS
import okhttp3.logging.HttpLoggingInterceptor.Level.NONE
import org.koin.core.component.inject
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Locale

/**
 * NetworkKoinComponent is the Koin like singleton class responsible for providing configured OkHttp network services
 */
object NetworkKoinComponent : ChatLibKoinComponent {

  // ----------------------------------------------------------------------------------------------
  // Injection variables
  // ----------------------------------------------------------------------------------------------

  val chatConfiguration: ChatLibraryConfiguration by inject()

  // ----------------------------------------------------------------------------------------------
  // Private member variables
  // ----------------------------------------------------------------------------------------------

  private val client = OkHttpClient.Builder()
      .addInterceptor(provideLoggingInterceptor())
      .addNetworkInterceptor(provideHeaderInterceptor())

  /**
   * The base URL callback runs only once, at initialization, so a later change in its result does
   * not reach any service built here.
   */
  private val retrofit = Retrofit.Builder().baseUrl(chatConfiguration.baseUrlCallback())
      .addConverterFactory(GsonConverterFactory.create())

  val TAG: String = NetworkKoinComponent::class.java.simpleName

  // ----------------------------------------------------------------------------------------------
  // Interceptors
  // ----------------------------------------------------------------------------------------------

  private fun provideLoggingInterceptor(): HttpLoggingInterceptor {
    return HttpLoggingInterceptor().apply {
      // This is an application interceptor, so it runs before the network interceptor below. Its
      // output therefore never shows the Authorization or locale headers. The level is read once.
      level = if (chatConfiguration.logNetworkCalls) HEADERS else NONE
    }
  }

  private fun provideHeaderInterceptor(): Interceptor {
    return HeaderInterceptor()
  }

  /**
   * Because it is registered as a network interceptor, it runs again for each network attempt, and
   * the token callback runs each time.
   */
  class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
      val builder = chain.request().newBuilder()

      // runBlocking holds the OkHttp calling thread until the suspending token callback returns.
      val authToken = runBlocking { chatConfiguration.authTokenCallback() }
      builder.apply {
        header("Authorization", "Bearer $authToken")
        header("X-Rally-Locale", locale())
      }

      // A contentLength of -1 (unknown), 0, or a missing body leaves Content-Type untouched. Only
      // a body of, say, 42 bytes gets the JSON header.
      if ((chain.request().body?.contentLength() ?: 0L) > 0) {
        builder.header("Content-Type", "application/json")
      }

      val request = builder.build()
      // The bearer token is left out of the log output
      ChatLogger.d(TAG, request.newBuilder().removeHeader("Authorization").build().toString())
      return chain.proceed(request)
    }
  }

  // UHC always uses US English, other variants use the device locale
  private fun locale() = when (chatConfiguration.productVariant) {
    // Any other variant joins the device language and country, for example "fr" and "CA" give
    // "fr-CA".
    ChatLibraryConfiguration.ProductVariant.UHC -> "en-US"
    else -> "${Locale.getDefault().language}-${Locale.getDefault().country}"
  }

  // ----------------------------------------------------------------------------------------------
  // Network service builders
  // ----------------------------------------------------------------------------------------------

  internal fun createSpeakEasyNetworkService(progressListener: ProgressResponseBody.ProgressListener? = null): SpeakEasyNetworkService {
    // Building and then calling newBuilder copies the shared configuration. A progress interceptor
    // added here stays on this service's client only, not on the template or on other services.
    val callClient = client.build().newBuilder()
    progressListener?.let {
      callClient.addNetworkInterceptor(ProgressResponseBody.ProgressInterceptor(it))
    }

    // Each service gets its own Retrofit instance, bound to the per-call client built above.
    return retrofit.build().newBuilder().addConverterFactory(GsonConverterFactory.create())
        .client(callClient.build())
        .build()
        .create(SpeakEasyNetworkService::class.java)
  }
}
