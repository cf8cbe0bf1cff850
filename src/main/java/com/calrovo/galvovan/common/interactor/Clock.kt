/*
 * Declares no members, so it serves here only as a type marker.
 */
package com.calrovo.galvovan.common.interactor

interface Clock
