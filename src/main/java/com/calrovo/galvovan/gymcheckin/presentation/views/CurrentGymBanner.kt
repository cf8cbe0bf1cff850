/*
 * Inflates its banner layout into itself and fills in the gym name from CurrentGymContent. Calling
 * setContent with null collapses it again, so the same call both shows and clears it.
 */
package com.calrovo.galvovan.gymcheckin.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.calrovo.galvovan.common.ui.ext.gone
import com.calrovo.galvovan.common.ui.ext.visible
import com.calrovo.galvovan.gymcheckin.presentation.CurrentGymContent
import com.calrovo.galvovan.gymcheckin.presentation.databinding.LayoutCurrentGymBannerBinding

/**
 * Names the gym the member checks in at. Hidden until setContent receives a gym, like
 * YouCheckedInBanner.
 */
class CurrentGymBanner @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0,
  defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyle, defStyleRes) {
  private val viewBinding: LayoutCurrentGymBannerBinding

  init {
    // Hidden before the layout is added, so the empty banner takes no space.
    gone()
    viewBinding = LayoutCurrentGymBannerBinding.inflate(
      LayoutInflater.from(context),
      this,
      true
    )
  }

  fun setContent(content: CurrentGymContent?) {
    if (content == null) {
      gone()
      return
    }
    // The text is set first, so the banner appears with the new name already in place.
    viewBinding.currentGymName.text = content.gymName
    visible()
  }
}
