/*
 * Holds landing-screen donation entries, split into private and public lists.
 */
package com.calrovo.galvovan.rallyrewards.presentation.donations.landing

data class DonationsListContent(val privateContent: List<DonationsContent>, val publicContent: List<DonationsContent>)
