/*
 * Marker type bounding the state a BaseViewModel can hold.
 */
package com.calrovo.android.chat.chatexample.ui.base

interface UiState
