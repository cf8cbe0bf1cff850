package com.calrovo.galvovan.common.providers

interface UuidProvider {
    /**
     * Returns an identifier as text; the default implementation builds a random UUID.
     */
    fun randomString(): String
}
