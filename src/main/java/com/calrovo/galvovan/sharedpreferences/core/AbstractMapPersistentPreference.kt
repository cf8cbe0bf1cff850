/*
 * Declares an abstract generic base that only holds a preferences DataStore and has no members
 * yet.
 */
package com.calrovo.galvovan.sharedpreferences.core

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

abstract class AbstractMapPersistentPreference<T>(
    private val dataStore: DataStore<Preferences>,
)
