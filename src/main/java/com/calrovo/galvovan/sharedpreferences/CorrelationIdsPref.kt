/*
 * The class is itself an ObjectPersistentPreference for a CorrelationIdList under the key
 * correlation_ids, serialized with the supplied serializer. Its default value is a list holding no
 * ids.
 */
package com.calrovo.galvovan.sharedpreferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.google.gson.reflect.TypeToken
import com.calrovo.galvovan.sharedpreferences.core.ObjectPersistentPreference
import com.calrovo.galvovan.sharedpreferences.core.PreferenceSerializer
import com.calrovo.galvovan.sharedpreferences.model.CorrelationIdList

/**
 * The constructor parameters become private properties and are also passed to the superclass, so
 * the subclass keeps its own references to the same DataStore and serializer.
 */
class CorrelationIdsPref(
    private val dataStore: DataStore<Preferences>,
    private val preferenceSerializer: PreferenceSerializer,
) :
    ObjectPersistentPreference<CorrelationIdList>(
        dataStore = dataStore,
        key = "correlation_ids",
        type = object : TypeToken<CorrelationIdList>() {}.type,
        preferenceSerializer = preferenceSerializer,
        defaultValue = CorrelationIdList(correlationIds = listOf()),
    )
