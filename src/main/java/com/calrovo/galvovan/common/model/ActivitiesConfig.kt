package com.calrovo.galvovan.common.model

/**
 * Configuration for the Activities product.
 */
interface ActivitiesConfig
