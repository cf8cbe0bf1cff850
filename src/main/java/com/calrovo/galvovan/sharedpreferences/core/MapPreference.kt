/*
 * Generic interface with no members; its type parameter T is unused.
 */
package com.calrovo.galvovan.sharedpreferences.core

interface MapPreference<T>
