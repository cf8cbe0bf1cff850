/*
 * Wraps a single benefit's Detail in one non-null property.
 */
package com.calrovo.galvovan.network.model

data class Benefit(val details: Detail)
