package com.calrovo.galvovan.network.user.model

/**
 * One reply of a [Discussion]; nothing reads its fields yet, so none are declared.
 */
class Reply
