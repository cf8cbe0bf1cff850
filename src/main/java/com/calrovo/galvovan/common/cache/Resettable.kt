package com.calrovo.galvovan.common.cache

/**
 * This is an empty interface which has the semantics that the instance should be reset upon next usage.
 */
interface Resettable
