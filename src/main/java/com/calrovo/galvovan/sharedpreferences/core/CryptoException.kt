package com.calrovo.galvovan.sharedpreferences.core

/** Internal crypto exception */
class CryptoException constructor(message: String, cause: Throwable? = null) : Exception(message, cause)
