/*
 * Builds CipherWrapper objects from a transformation, an operation mode, a key and an optional
 * parameter spec, and calls init() on each before returning it. The class and both methods are
 * open, so subclasses can override how wrappers are made.
 */
package com.evdedex.infra.controller

import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.Key
import java.security.NoSuchAlgorithmException
import java.security.spec.AlgorithmParameterSpec
import javax.crypto.NoSuchPaddingException

open class CipherWrapperFactory {

    @Throws(InvalidAlgorithmParameterException::class, InvalidKeyException::class, NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    open fun createCipherWrapper(transformation: String, opmode: Int, key: Key?, spec: AlgorithmParameterSpec?): CipherWrapper {
        return CipherWrapper(transformation, opmode, key, spec).init()
    }

    /**
     * Variant without a parameter spec; like the other overload, it returns the wrapper only after
     * init() has run.
     */
    @Throws(InvalidAlgorithmParameterException::class, InvalidKeyException::class, NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    open fun createCipherWrapper(transformation: String, opmode: Int, key: Key?): CipherWrapper {
        return CipherWrapper(transformation, opmode, key).init()
    }
}
