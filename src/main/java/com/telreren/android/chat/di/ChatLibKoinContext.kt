package com.telreren.android.chat.di

import org.koin.core.KoinApplication

/**
 * ChatLibKoinContext contains the KoinApplication instance associated with this library
 */
object ChatLibKoinContext {
  /**
   * Must be set before any ChatLibKoinComponent resolves; getKoin() asserts non-null.
   */
  internal var chatLibKoinApp: KoinApplication? = null
}
