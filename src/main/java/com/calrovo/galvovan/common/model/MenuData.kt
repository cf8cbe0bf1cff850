/*
 * Declares an empty class with no state or behavior.
 */
package com.calrovo.galvovan.common.model

@Suppress("unused")
class MenuData
