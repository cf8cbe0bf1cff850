package com.calrovo.galvovan.common.model

/**
 * The chat product has no configuration options.
 */
class ChatProductVisibilityConfig
