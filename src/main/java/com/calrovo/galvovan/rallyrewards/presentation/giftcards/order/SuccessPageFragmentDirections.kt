/*
 * Builds the navigation action from the success page to the gift card list, carrying an optional
 * ClickInfo that is written into the argument bundle under the key clickInfo.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards.order

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.calrovo.galvovan.analytic.interactor.core.properties.ClickInfo
import com.calrovo.galvovan.rallyrewards.navigation.R
import java.io.Serializable

public class SuccessPageFragmentDirections private constructor() {
  public companion object {
    public fun toGiftCardList(clickInfo: ClickInfo? = null): NavDirections =
        ToGiftCardList(clickInfo)
  }

  private class ToGiftCardList(
    clickInfo: ClickInfo? = null
  ) : NavDirections {
    private val clickInfo: ClickInfo?

    init {
      this.clickInfo = clickInfo
    }

    override val actionId: Int
      get() = R.id.to_gift_card_list

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Chooses putParcelable or putSerializable from ClickInfo's runtime type; if it is
        // neither, the bundle stays empty, and a null clickInfo is stored as a null value.
        if (Parcelable::class.java.isAssignableFrom(ClickInfo::class.java)) {
          result.putParcelable("clickInfo", this.clickInfo as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ClickInfo::class.java)) {
          result.putSerializable("clickInfo", this.clickInfo as Serializable?)
        }
        return result
      }

    /**
     * Two actions are equal when their clickInfo values are equal; hashCode matches this, giving 0
     * for null.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other !is ToGiftCardList) return false
      if (clickInfo != other.clickInfo) return false
      return true
    }

    override fun hashCode(): Int = clickInfo?.hashCode() ?: 0

    override fun toString(): String = "ToGiftCardList(clickInfo=${this.clickInfo})"
  }
}
