/*
 * Builds the navigation action from the program details screen to the gift card list, carrying an
 * optional ClickInfo in its arguments bundle.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.programdetails

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.calrovo.galvovan.analytic.interactor.core.properties.ClickInfo
import com.calrovo.galvovan.rallyrewards.navigation.R
import java.io.Serializable

class ProgramDetailsFragmentDirections {
  private data class ToGiftCardList(
    val clickInfo: ClickInfo? = null
  ) : NavDirections {
    override val actionId: Int = R.id.to_gift_card_list

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // A runtime check decides whether ClickInfo is stored as Parcelable or Serializable. If it
        // is neither, the bundle stays empty. A null clickInfo is stored as null under the same
        // key.
        if (Parcelable::class.java.isAssignableFrom(ClickInfo::class.java)) {
          result.putParcelable("clickInfo", this.clickInfo as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ClickInfo::class.java)) {
          result.putSerializable("clickInfo", this.clickInfo as Serializable?)
        }
        return result
      }
  }

  companion object {
    fun toGiftCardList(clickInfo: ClickInfo?): NavDirections = ToGiftCardList(clickInfo)
  }
}
