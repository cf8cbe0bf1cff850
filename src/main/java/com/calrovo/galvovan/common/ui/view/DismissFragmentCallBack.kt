/*
 * Holds an optional action that run() invokes; a null action does nothing.
 */
package com.calrovo.galvovan.common.ui.view

class DismissFragmentCallBack(private val callBack: (() -> Unit)?) {
    fun run() {
        callBack?.invoke()
    }
}
