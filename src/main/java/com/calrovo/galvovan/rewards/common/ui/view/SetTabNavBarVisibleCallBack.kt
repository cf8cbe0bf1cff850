package com.calrovo.galvovan.rewards.common.ui.view

/**
 * Wraps the host's callback that shows (true) or hides (false) its tab navigation bar. run() does
 * nothing when the callback is null.
 */
class SetTabNavBarVisibleCallBack(private val callBack: ((Boolean) -> Unit)?) {
    fun run(visible: Boolean) {
        callBack?.invoke(visible)
    }
}
