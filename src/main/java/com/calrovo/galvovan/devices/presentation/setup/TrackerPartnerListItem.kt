/*
 * Renders one selectable tracker partner row and supplies its spoken accessibility text.
 * bindContent fills the binding with the device name and the checkbox state. It shows a "last
 * update" line only for a selected device with a non-empty timestamp, and otherwise centres the
 * name vertically. A click on a row that is not yet selected first announces the selected phrase,
 * then passes the content to onClick. The extension functions below build the spoken phrases from
 * string resources and a readable tracker name.
 */
package com.calrovo.galvovan.devices.presentation.setup

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.calrovo.galvovan.common.ui.ext.setCustomAccessibility
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.devices.interactor.DevicePartnerData
import com.calrovo.galvovan.devices.presentation.R
import com.calrovo.galvovan.devices.presentation.databinding.ItemTrackerDataBinding
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider
import android.content.res.Resources

data class TrackerPartnerListItem(
  override val content: DevicePartnerData,
  private val onClick: (DevicePartnerData) -> Unit,
  private val index: Int,
  private val totalItems: Int,
  private val dataTypeName: String,
) : Item<ItemTrackerDataBinding> {
  /**
   * The partner value serves as the row id.
   */
  override val id = content.partner

  override val viewBindingProvider: ViewBindingProvider<ItemTrackerDataBinding> =
      object : ViewBindingProvider<ItemTrackerDataBinding> {
        override val viewBindingType: Class<ItemTrackerDataBinding> =
            ItemTrackerDataBinding::class.java

        override fun invoke(
          layoutInflater: LayoutInflater,
          parent: ViewGroup,
          attachToParent: Boolean
        ): ItemTrackerDataBinding = ItemTrackerDataBinding.inflate(layoutInflater, parent, attachToParent)
      }

  override fun ItemTrackerDataBinding.bindContent() {
    deviceName.text = content.deviceName
    // Visibility here depends only on the timestamp, not on selection. An unselected device that
    // has a timestamp keeps the view visible, and the first branch below clears its text.
    deviceTimestamp.visibleOnlyIf(!content.lastPullDateTime.isNullOrEmpty())
    deviceSelect.setChecked(content.isDeviceSelected)

    val lastPullDateTime = content.lastPullDateTime
    // The first branch runs when the device is unselected or has no timestamp, and the else branch
    // runs only when the device is selected and has a non-empty timestamp.
    if (!content.isDeviceSelected || lastPullDateTime.isNullOrEmpty()) {
      val layoutParams = deviceName.layoutParams as RelativeLayout.LayoutParams
      deviceTimestamp.text = ""
      // The name is centred when no timestamp line is shown. The else branch removes this rule, so
      // a rule set on an earlier bind does not remain.
      layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
      deviceName.layoutParams = layoutParams
    } else {
      val layoutParams = deviceName.layoutParams as RelativeLayout.LayoutParams
      // The string resource is formatted with the timestamp text as its argument.
      deviceTimestamp.text =
        root.resources.getString(
          R.string.tm_last_update_,
          content.lastPullDateTime
        )
      layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL)
      deviceName.layoutParams = layoutParams
    }

    // The accessibility text is supplied as a lambda, and it reads the content's selection state
    // when that text is built.
    trackerDataItem.setCustomAccessibility {
      content.getReadableAccessibilityAnnouncement(
        index = index,
        totalItems = totalItems,
        dataTypeName = dataTypeName,
        resources = root.resources
      )
    }

    trackerDataItem.setOnClickListener {
      // The check uses the state from before onClick runs. Only a row that is still unselected
      // gets the selected phrase announced.
      if (!content.isDeviceSelected) {
        trackerDataItem.announceForAccessibility(
          content.getSelectedAnnouncement(
            index = index,
            totalItems = totalItems,
            dataTypeName = dataTypeName,
            resources = root.resources
          )
        )
      }
      onClick(content)
    }
  }
}

// region accessibility
fun DevicePartnerData.getReadableAccessibilityAnnouncement(
  index: Int,
  totalItems: Int,
  dataTypeName: String,
  resources: Resources,
): String {
  // A selected device gets the same text as getSelectedAnnouncement. An unselected one gets the
  // unselected phrase with its readable name.
  return if (this.isDeviceSelected) {
    getSelectedAnnouncement(index, totalItems, dataTypeName, resources)
  } else {
    val nameToSpeak = this.getReadableTrackerName(resources)
    resources.getString(R.string.tm_tracker_is_unselected, nameToSpeak)
  }
}

fun DevicePartnerData.getSelectedAnnouncement(
  index: Int,
  totalItems: Int,
  dataTypeName: String,
  resources: Resources,
): String {
  val nameToSpeak = this.getReadableTrackerName(resources)
  return resources.getString(R.string.tm_tracker_is_selected, nameToSpeak)
}

/**
 * Only the partner "uarecord" uses a fixed string resource. Any other partner uses deviceName, or
 * an empty string when deviceName is null.
 */
fun DevicePartnerData.getReadableTrackerName(resources: Resources): String =
  if (this.partner == "uarecord") resources.getString(R.string.tm_tracker_ua_record)
  else deviceName.orEmpty()
