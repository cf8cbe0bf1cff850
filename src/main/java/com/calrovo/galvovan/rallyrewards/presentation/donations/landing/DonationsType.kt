/*
 * Labels a donation entry as either private or public.
 */
package com.calrovo.galvovan.rallyrewards.presentation.donations.landing

enum class DonationsType {
    PRIVATE, PUBLIC
}
