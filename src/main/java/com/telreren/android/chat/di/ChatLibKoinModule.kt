package com.telreren.android.chat.di

/**
 * Entry point for module definitions from the chat library
 */
val chatLibModule = chatKoinModule + chatNetworkModule
