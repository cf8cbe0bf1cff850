/*
 * Builds the navigation actions that leave the chat screen: one to the survey screen carrying the
 * room id as an argument, and one to the outage screen with no arguments.
 */
package com.telreren.android.chat.ui.chat

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.telreren.android.chat.R

class ChatFragmentDirections {
  /**
   * Private, so callers get it only as a plain NavDirections from the companion factory.
   */
  private data class ActionChatFragmentToSurveyFragment(
    val roomId: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_ChatFragment_to_SurveyFragment

    /**
     * Builds a new Bundle on each read, putting the id under the key roomId.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("roomId", this.roomId)
      return result
    }
  }

  companion object {
    fun actionChatFragmentToSurveyFragment(roomId: String): NavDirections =
        ActionChatFragmentToSurveyFragment(roomId)

    fun actionChatFragmentToOutageFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_ChatFragment_to_OutageFragment)
  }
}
