package com.calrovo.galvovan.network.user.model

/**
 * One member of a [MessageThread]'s audience; nothing reads its fields yet, so none are declared.
 */
class Recipient
