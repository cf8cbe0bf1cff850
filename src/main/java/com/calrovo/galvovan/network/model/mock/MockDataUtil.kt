package com.calrovo.galvovan.network.model.mock

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.InputStreamReader
import timber.log.Timber

/**
 * Marker type; implementing it is what gives a class parseJson.
 */
interface MockDataUtil

// Reads a JSON asset file; returns null if it can't be opened or parsed.
inline fun <reified T> MockDataUtil.parseJson(context: Context, fileName: String, gson: Gson): T? = try {
	InputStreamReader(context.assets.open(fileName)).use { json ->
		// Reified T in an anonymous TypeToken keeps type arguments, so List<X> yields X elements, not
		// maps.
		gson.fromJson<T>(json, (object : TypeToken<T>() {}).type)
	}
} catch (e: Exception) {
	Timber.e(e, "Exception while handling json - $fileName")
	null
}
