/*
 * Turns one connected tracker's data into a list row. It loads the tracker icon with Glide and
 * shows the status text in its colour. It shows a last-update line only when that line is flagged
 * visible. Taps on the row or its edit control go to the supplied callback with the partner
 * string. The row's id is the partner string, so the list identifies rows by partner.
 */
package com.calrovo.galvovan.devices.presentation.manager

import android.content.res.Resources
import com.bumptech.glide.Glide
import com.calrovo.galvovan.common.ext.capitalizeLocalized
import com.calrovo.galvovan.common.ui.ext.getUnthemedColor
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.devices.interactor.ConnectedTrackerItemData
import com.calrovo.galvovan.devices.presentation.R
import com.calrovo.galvovan.devices.presentation.databinding.ItemConnectedTrackerBinding
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider

data class ConnectedTrackerListItem(
    private val resources: Resources,
    override val content: ConnectedTrackerItemData,
    private val onClick: (partner: String) -> Unit
) : Item<ItemConnectedTrackerBinding> {
    /**
     * Two items with the same partner string get the same id and are treated as the same row.
     */
    override val id = content.partner
    override val viewBindingProvider: ViewBindingProvider<ItemConnectedTrackerBinding> =
        ViewBindingProvider(ItemConnectedTrackerBinding::inflate)

    override fun ItemConnectedTrackerBinding.bindContent() {

        Glide.with(trackerIcon.context).load(content.trackerIconUrl).into(trackerIcon)

        // The user's own phone is reported as the "rally" partner
        val trackerOrMobile = if (content.partner == "rally") {
            resources.getString(R.string.tm_my_mobile_device_text)
        } else {
            content.partner
        }
        trackerIcon.contentDescription = trackerOrMobile
        // The spoken label joins the capitalized name and the status, so the "rally" row reads as
        // the capitalized my-mobile-device text, then " - ", then the status.
        trackerStatus.contentDescription =
            trackerOrMobile.capitalizeLocalized() + " - " + content.trackingStatus
        trackerStatus.setText(content.trackingStatus)
        // The colour is resolved without the current theme.
        trackerStatus.setTextColor(root.resources.getUnthemedColor(content.trackerStatusColor))

        lastUpdateTimestamp.visibleOnlyIf(content.lastUpdateTimeStampVisible)
        // A blank lastUpdate gives empty text instead of filling the "last update" template with
        // nothing; whether the view shows at all is set separately above.
        lastUpdateTimestamp.text = if (content.lastUpdate.isNotBlank()) {
            root.resources.getString(R.string.tm_last_update_, content.lastUpdate)
        } else {
            ""
        }

        // Both the edit control and the whole row pass the raw partner value, not the substituted
        // display label, so "rally" reaches the callback unchanged.
        edit.setOnClickListener { onClick(content.partner) }

        connectedTrackerItem.setOnClickListener {
            onClick(content.partner)
        }
    }
}
