package com.calrovo.galvovan.sharedpreferences.core

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull

abstract class AbstractPersistentPreference<T>(
    private val dataStore: DataStore<Preferences>,
    val key: String,
    val defaultValue: T,
) : Preference<T> {

    /**
     * Used to store cached in-memory values from disk, so that [get] only reads from disk
     * the first time.
     */
    private var cache: T? = null

    /**
     * Used to store whether the memory value has ever been loaded from disk. This is needed so that
     * we don't prematurely mark a disk load as unnecessary when the stored value is actually null.
     */
    private var isLoaded: Boolean = false

    override suspend fun get(): T {
        if (isLoaded) {
            return cache ?: defaultValue
        }
        // Only the first call reads storage; a null result from firstOrNull is cached too, so
        // later calls return defaultValue without reading again.
        return getFromPreferences()
            .firstOrNull()
            .apply {
                cache = this
                isLoaded = true
            }
            ?: defaultValue
    }

    override suspend fun set(value: T) {
        // Comparing through get() loads from storage first when needed, which also marks the cache
        // as loaded.
        if (get() == value) {
            // No need to update preference if the new value is the same as the previous value.
            return
        }
        // The cache takes the new value before the write, so a failing write still leaves it in
        // memory.
        cache = value
        saveInPreferences(value)
    }

    /**
     * Reads storage directly and never uses or updates the cache.
     */
    override fun getFlow(): Flow<T> = getFromPreferences()

    protected abstract fun getFromPreferences(): Flow<T>

    protected abstract suspend fun saveInPreferences(value: T)
}
