/*
 * Builds the navigation request for the learn destination. toUcardLearn wraps the given string in
 * a private NavDirections, and reading its arguments property builds a new Bundle each time.
 */
package com.calrovo.galvovan.ucard.presentation.hub

import android.os.Bundle
import androidx.navigation.NavDirections
import com.calrovo.galvovan.ucard.navigation.R

class UCardHubFragmentDirections {
  private data class ToUcardLearn(
    val learnType: String
  ) : NavDirections {
    override val actionId: Int = R.id.to_ucard_learn

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The key must match the argument name the receiving destination reads.
        result.putString("learnType", this.learnType)
        return result
      }
  }

  companion object {
    fun toUcardLearn(learnType: String): NavDirections = ToUcardLearn(learnType)
  }
}
