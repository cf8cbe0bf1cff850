/*
 * Declares an empty class with only the default no-argument constructor.
 */
package com.calrovo.galvovan.sharedpreferences

class DebugOptionsPref
