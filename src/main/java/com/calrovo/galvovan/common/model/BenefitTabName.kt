/*
 * Two tab name constants; values() and ordinals follow declaration order.
 */
package com.calrovo.galvovan.common.model

enum class BenefitTabName {
    BENEFITS,
    RESOURCES,
}
