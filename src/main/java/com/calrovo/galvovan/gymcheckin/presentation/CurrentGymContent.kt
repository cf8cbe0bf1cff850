package com.calrovo.galvovan.gymcheckin.presentation

/**
 * Holds one gym name as the current-gym content value.
 */
data class CurrentGymContent(val gymName: String)
