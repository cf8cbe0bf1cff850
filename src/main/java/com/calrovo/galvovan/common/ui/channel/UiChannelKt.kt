package com.calrovo.galvovan.common.ui.channel

/**
 * Named like the interface so callers never see the internal implementation.
 */
fun <ContentT> UiChannel(initialContent: ContentT): UiChannel<ContentT> =
    UiChannelImpl(initialContent)
