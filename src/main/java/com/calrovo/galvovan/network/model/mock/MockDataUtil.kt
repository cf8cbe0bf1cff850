package com.calrovo.galvovan.network.model.mock

/**
 * Marker type; implementing it is what gives a class parseJson.
 */
interface MockDataUtil
