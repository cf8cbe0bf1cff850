package com.calrovo.galvovan.sharedpreferences.core

import kotlinx.coroutines.flow.Flow

/**
 * One stored value: read once ([get]), written ([set]) or watched ([getFlow]).
 */
interface Preference<T> {
    suspend fun get(): T

    suspend fun set(value: T)

    fun getFlow(): Flow<T>
}

/**
 * The preference's values as a flow, read as a property.
 */
val <T> Preference<T>.flow: Flow<T>
    get() = getFlow()
