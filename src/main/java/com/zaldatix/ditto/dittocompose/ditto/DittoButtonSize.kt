/*
 * Lists the two sizes, SMALL and LARGE, a button can take.
 */
package com.zaldatix.ditto.dittocompose.ditto

enum class DittoButtonSize { SMALL, LARGE }
