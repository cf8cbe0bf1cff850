package com.calrovo.galvovan.donations.presentation.detail

import android.os.Bundle
import androidx.navigation.NavDirections
import com.calrovo.galvovan.donations.navigation.R

//noinspection SuspiciousImport
class CharityDetailsFragmentDirections {
    private data class ToDonationsSuccess(
        val charityName: String,
        val charityImageUrl: String,
        val coins: Int
    ) : NavDirections {
        override val actionId: Int = R.id.to_donations_success

        override val arguments: Bundle
            get() {
                // A new Bundle is built on each read of arguments. The destination must read the
                // values under these same three keys.
                val result = Bundle()
                result.putString("charityName", this.charityName)
                result.putInt("coins", this.coins)
                result.putString("charityImageUrl", this.charityImageUrl)
                return result
            }
    }

    companion object {
        fun toDonationsSuccess(
            charityName: String,
            charityImageUrl: String,
            coins: Int
        ): NavDirections = ToDonationsSuccess(charityName, charityImageUrl, coins)
    }
}
