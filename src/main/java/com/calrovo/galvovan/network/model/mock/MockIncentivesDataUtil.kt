/*
 * Serves a canned list of program-activity mappings from a bundled JSON asset, decoded with the
 * injected Gson; a missing or malformed file yields null.
 */
package com.calrovo.galvovan.network.model.mock

import android.content.Context

import com.google.gson.Gson
import com.calrovo.galvovan.network.model.StrideProgramActivityMappingResponse

class MockIncentivesDataUtil(
    val context: Context,
    val gson: Gson
) : MockDataUtil {

    fun getMappingByProgramActivityId() = parseJson<List<StrideProgramActivityMappingResponse>>(
        context,
        "json/dash_getMappingByProgramActivityId.json",
        gson
    )

}
