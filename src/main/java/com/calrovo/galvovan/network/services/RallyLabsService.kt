package com.calrovo.galvovan.network.services

/**
 * Retrofit service of the older network stack (built by NetworkHelper); no caller in the tree
 * calls an endpoint of it, so it declares none.
 */
interface RallyLabsService
