package com.telreren.android.chat.di

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/**
 * Our base Koin component interface for classes requiring DI
 */
interface ChatLibKoinComponent : KoinComponent {

    /**
     * Override globalContext to get the KoinContext instance from ChatLibKoinContext instead
     *
     * This prevents all usages of inject() from interacting with the global context, but only this chat library context
     */
    override fun getKoin(): Koin = ChatLibKoinContext.chatLibKoinApp!!.koin
}
