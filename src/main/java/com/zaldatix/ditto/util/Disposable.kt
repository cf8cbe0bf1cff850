/*
 * One-method contract; what dispose does is left to each implementer.
 */
package com.zaldatix.ditto.util

interface Disposable {

    fun dispose()
}
