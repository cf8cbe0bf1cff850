package com.calrovo.galvovan.network.user.model

/**
 * The session answer the user services return; one type serves both service packages.
 */
typealias SessionInfoResponse = com.calrovo.galvovan.network.model.SessionInfoResponse
