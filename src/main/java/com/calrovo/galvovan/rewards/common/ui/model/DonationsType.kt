/*
 * Private or public donation category carried by a donations header.
 */
package com.calrovo.galvovan.rewards.common.ui.model

enum class DonationsType {
  PRIVATE, PUBLIC
}
