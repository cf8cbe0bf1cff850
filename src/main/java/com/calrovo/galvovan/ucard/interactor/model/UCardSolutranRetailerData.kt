/*
 * Wraps a single retailer name, which may be null.
 */
package com.calrovo.galvovan.ucard.interactor.model

data class UCardSolutranRetailerData(
    val name:String?
)
