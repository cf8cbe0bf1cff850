/*
 * Builds navigation actions leaving the cart page. One goes to a reward detail and carries a type
 * and an optional brand id as arguments. The other goes to a success page with no arguments.
 */
package com.calrovo.galvovan.choicerewards.presentation.order

import android.os.Bundle

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.calrovo.galvovan.choicerewards.navigation.R

class ChoiceRewardOrderFragmentDirections {
  private data class ToChoiceRewardDetail(
    public val type: String,
    public val brandId: String?
  ) : NavDirections {
    public override val actionId: Int = R.id.to_choice_reward_detail

    public override val arguments: Bundle
      get() {
        // A new Bundle is built on every read, under the keys "type" and "brandId"; brandId may be
        // stored as null.
        val result = Bundle()
        result.putString("type", this.type)
        result.putString("brandId", this.brandId)
        return result
      }
  }

  public companion object {
    public fun toChoiceRewardDetail(type: String, brandId: String?): NavDirections =
        ToChoiceRewardDetail(type, brandId)

    public fun toSuccessPage(): NavDirections = ActionOnlyNavDirections(R.id.to_success_page)
  }
}
