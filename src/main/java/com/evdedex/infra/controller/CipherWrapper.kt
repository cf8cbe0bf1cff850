package com.evdedex.infra.controller

import java.security.Key
import java.security.spec.AlgorithmParameterSpec
import javax.crypto.Cipher

/**
 * A Cipher of the given transformation, initialised by init() for one mode, key and optional
 * parameters.
 */
open class CipherWrapper @JvmOverloads constructor(
    private val transformation: String,
    private val opmode: Int,
    private val key: Key?,
    private val spec: AlgorithmParameterSpec? = null
) {
    lateinit var cipher: Cipher
        private set

    fun init(): CipherWrapper {
        cipher = Cipher.getInstance(transformation)
        if (spec != null) cipher.init(opmode, key, spec) else cipher.init(opmode, key)
        return this
    }

    fun doFinal(input: ByteArray): ByteArray = cipher.doFinal(input)
}
