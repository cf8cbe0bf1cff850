/*
 * A concrete subclass that only forwards the DataStore to CommunitiesPref, so the abstract base
 * can be instantiated.
 */
package com.calrovo.galvovan.sharedpreferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

class CommunitiesPrefImpl(
    dataStore: DataStore<Preferences>,
) : CommunitiesPref(dataStore)
