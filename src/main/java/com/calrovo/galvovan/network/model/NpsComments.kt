/*
 * Wraps a single comment string as a model object.
 */
package com.calrovo.galvovan.network.model

data class NpsComments(val comment: String)
