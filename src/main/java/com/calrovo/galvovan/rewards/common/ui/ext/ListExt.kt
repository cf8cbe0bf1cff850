/*
 * Prefixes each string with a dollar sign, so "5" becomes "$5".
 */
package com.calrovo.galvovan.rewards.common.ui.ext

fun List<String>.withCurrencyPrepend() = this.map { string -> "$$string" }
