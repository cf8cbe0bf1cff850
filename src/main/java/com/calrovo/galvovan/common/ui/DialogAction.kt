package com.calrovo.galvovan.common.ui

/**
 * Named dialog callback; toString leaves out the lambda and shows only the name.
 */
class DialogAction(val name: String, val onClick: () -> Unit) {

    override fun toString() = "DialogAction(name='$name')"
}
