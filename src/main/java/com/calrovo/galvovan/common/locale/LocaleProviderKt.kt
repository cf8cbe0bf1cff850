package com.calrovo.galvovan.common.locale

/**
 * Named like the interface; every call returns the same singleton.
 */
fun LocaleProvider(): LocaleProvider = LocaleProviderImpl
