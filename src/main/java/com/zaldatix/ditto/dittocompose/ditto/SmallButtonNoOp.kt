/*
 * One shared instance whose invoke returns at once, doing nothing.
 */
package com.zaldatix.ditto.dittocompose.ditto

internal object SmallButtonNoOp : () -> Unit {
    override fun invoke() { /* No operation */ }
}
