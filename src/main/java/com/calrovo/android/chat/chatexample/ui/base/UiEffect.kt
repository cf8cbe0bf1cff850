/*
 * Marker type bounding the effects a BaseViewModel can emit.
 */
package com.calrovo.android.chat.chatexample.ui.base

interface UiEffect
