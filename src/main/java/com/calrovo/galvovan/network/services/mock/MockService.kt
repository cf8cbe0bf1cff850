package com.calrovo.galvovan.network.services.mock

// Marker interface for services backed by mock data
interface MockService
