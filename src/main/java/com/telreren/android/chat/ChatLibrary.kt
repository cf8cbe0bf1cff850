package com.telreren.android.chat

import android.content.Context
import android.content.Intent
import com.telreren.android.chat.bundle.ChatLibraryBranding
import com.telreren.android.chat.bundle.ChatLibraryCTA
import com.telreren.android.chat.bundle.ChatLibraryConfiguration
import com.telreren.android.chat.di.ChatLibKoinContext
import com.telreren.android.chat.di.chatLibModule
import com.telreren.android.chat.ui.ChatActivity
import com.telreren.android.chat.utils.extensions.loadModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.koinApplication
import org.koin.dsl.module

/**
 * ChatLibrary entry point. This class is used to display the chat experience.
 */
class ChatLibrary {
    companion object {
        private var closeActivityCallback: (() -> Unit)? = null

        /**
         * Calling this method will launch the Chat Experience.
         *
         * @param context Current Activity Context from which this method is called
         * @param chatLibraryConfiguration Configuration for the library.
         * @param branding Customizable UI parameters for Chat. If none is provided, library defaults are used
         * @param cta Customizable CTAs on Chat.
         * @param portalPage Portal page from which chat is launched
         */
        fun launch(
            context: Context,
            chatLibraryConfiguration: ChatLibraryConfiguration,
            branding: ChatLibraryBranding? = null,
            cta: ChatLibraryCTA? = null,
            portalPage: String? = null
        ) {
            // Only the first launch after a teardown registers chatLibraryConfiguration. Later
            // launches replace just branding, CTA and portal page, so a new configuration has no
            // effect until tearDownKoinForChatLib runs.
            if (ChatLibKoinContext.chatLibKoinApp == null) {
                val configurationModule = module {
                    single {
                        chatLibraryConfiguration
                    }

                    single {
                        /*Used ELVIS operator here since single {} is lazy per definition, object wont be created if not used*/
                        branding ?: ChatLibraryBranding()
                    }

                    single {
                        /*Used ELVIS operator here since single {} is lazy per definition, object wont be created if not used*/
                        cta ?: ChatLibraryCTA()
                    }

                    // A factory gives the value of this call on each lookup, and null becomes an
                    // empty string.
                    factory(named("lcPortalPage")) {
                        portalPage ?: ""
                    }

                }
                ChatLibKoinContext.chatLibKoinApp = koinApplication {
                    modules(
                        chatLibModule + configurationModule
                    )
                    // The application context is used so the long-lived Koin app does not keep the
                    // launching Activity alive.
                    androidContext(context.applicationContext)
                }
            } else {
                // Create Or Update ChatLibraryBranding and ChatLibraryCTA based on current request.
                ChatLibKoinContext.chatLibKoinApp?.koin?.loadModule(module {
                    single {
                        /*Used ELVIS operator here since single {} is lazy per definition, object wont be created if not used*/
                        branding ?: ChatLibraryBranding()
                    }
                    single {
                        /*Used ELVIS operator here since single {} is lazy per definition, object wont be created if not used*/
                        cta ?: ChatLibraryCTA()
                    }
                    // Override lets these definitions replace the ones from the previous launch.
                    factory(named("lcPortalPage")) {
                        portalPage ?: ""
                    }
                })
            }

            // The Koin app is set up before the activity starts, so ChatActivity can resolve these
            // definitions.
            context.startActivity(Intent(context, ChatActivity::class.java))
        }

        /**
         * Responsible for tearing down only koin configuration for the chat library.
         *
         */
        fun tearDownKoinForChatLib() {
            ChatLibKoinContext.chatLibKoinApp?.close()
            // Clearing the reference makes the next launch build a new app with a fresh
            // configuration. Repeated calls do nothing.
            ChatLibKoinContext.chatLibKoinApp = null
        }

        /**
         * Registers a listener that is invoked when the chat screens have to be closed manually.
         */
        internal fun setManuallyCloseActivityListener(closeActivityListener: (() -> Unit)?) {
            // Passing null clears the listener.
            closeActivityCallback = closeActivityListener
        }

        /**
         * Invokes the registered close listener, if any.
         */
        private fun manuallyCloseActivity() {
            closeActivityCallback?.let {
                it.invoke()
            }
        }

        /**
         * Responsible for tearing down only koin configuration for the chat library. But also manually exit from the current page.
         */
        fun exitChatScreensWithKoinTearDown() {
            // Koin is closed before the close listener runs, and the listener is invoked even when
            // no Koin app existed.
            tearDownKoinForChatLib()
            manuallyCloseActivity()
        }
    }
}
