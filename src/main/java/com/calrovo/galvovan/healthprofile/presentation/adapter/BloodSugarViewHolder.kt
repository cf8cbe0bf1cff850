/*
 * Renders a blood sugar card as a list Item that fills a ViewBloodSugarBinding from a
 * BloodSugarContent. bindContent handles fasting glucose and then A1C the same way. A reading
 * whose value is null hides its section. Otherwise the number, last-update date, source, range
 * text and icon are written and four spoken descriptions are built. Unlike the blood pressure
 * card, these descriptions use the label text already in the layout rather than resource strings.
 */
package com.calrovo.galvovan.healthprofile.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calrovo.galvovan.common.ui.ext.gone
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.healthprofile.presentation.R
import com.calrovo.galvovan.healthprofile.presentation.databinding.ViewBloodSugarBinding
import com.calrovo.galvovan.healthprofile.presentation.main.BloodSugarContent
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider

class BloodSugarViewHolder(
    override val content: BloodSugarContent
) : Item<ViewBloodSugarBinding> {

    /**
     * Every instance shares the class object as its id.
     */
    override val id: Class<BloodSugarViewHolder> = BloodSugarViewHolder::class.java

    /**
     * Inflates the layout via the generated binding and exposes its class as viewBindingType.
     */
    override val viewBindingProvider: ViewBindingProvider<ViewBloodSugarBinding> =
        object : ViewBindingProvider<ViewBloodSugarBinding> {
            override val viewBindingType: Class<ViewBloodSugarBinding> = ViewBloodSugarBinding::class.java

            override fun invoke(
                layoutInflater: LayoutInflater,
                parent: ViewGroup,
                attachToParent: Boolean
            ) = ViewBloodSugarBinding.inflate(layoutInflater, parent, attachToParent)
        }

    override fun ViewBloodSugarBinding.bindContent() {
        content.fastingGlucose?.let {
            // A reading object with a null value is treated like a missing reading: its whole
            // section is hidden and nothing below is written.
            if (it.value == null) {
                fastingGlucoseSection.gone()
            } else {
                fastingGlucoseNumber.text = it.value
                // The date and source texts are assigned even when null; only the last-update row
                // is hidden for a missing date, and the source view has no visibility rule here.
                fastingGlucoseLastUpdateRl.visibleOnlyIf(it.lastUpdate != null)
                fastingGlucoseLastUpdateDate.text = it.lastUpdate
                fastingGlucoseSource.text = it.source
                fastingGlucoseRangeLl.visibleOnlyIf(it.range != null)
                fastingGlucoseRange.text = it.range
                it.rangeImage?.let { image -> fastingGlucoseRangeAlert.setImageResource(image) } ?: run { fastingGlucoseRangeAlert.setImageDrawable(null) }
                // Each description formats a resource pattern with the label's current text, e.g.
                // the fasting glucose label and the number just set, so a label changed in the
                // layout changes what is spoken.
                fastingGlucoseRl.contentDescription = root.resources.getString(
                    R.string.x_value,
                    fastingGlucoseLabel.text,
                    fastingGlucoseNumber.text
                )
                fastingGlucoseRangeLl.contentDescription = root.resources.getString(
                    R.string.x_status,
                    fastingGlucoseLabel.text,
                    fastingGlucoseRange.text
                )
                fastingGlucoseLastUpdateRl.contentDescription = root.resources.getString(
                    R.string.x_last_updated,
                    fastingGlucoseLabel.text,
                    fastingGlucoseLastUpdateDate.text
                )
                fastingGlucoseSource.contentDescription = root.resources.getString(
                    R.string.x_data_source,
                    fastingGlucoseLabel.text,
                    it.source
                )
            }
        }
        // Runs for every content: the section shows only when fastingGlucose and its value are
        // both non-null, which also covers a null fastingGlucose that skips the block above.
        fastingGlucoseSection.visibleOnlyIf(content.fastingGlucose?.value != null)
        // A1C follows the fasting glucose steps against its own views and label.
        content.a1c?.let {
            if (it.value == null) {
                a1cSection.gone()
            } else {
                a1cNumber.text = it.value
                a1cLastUpdateRl.visibleOnlyIf(it.lastUpdate != null)
                a1cLastUpdateDate.text = it.lastUpdate
                a1cSource.text = it.source
                a1cRangeLl.visibleOnlyIf(it.range != null)
                a1cRange.text = it.range
                it.rangeImage?.let { image -> a1cRangeAlert.setImageResource(image) } ?: run { a1cRangeAlert.setImageDrawable(null) }
                a1cRl.contentDescription = root.resources.getString(
                    R.string.x_value,
                    a1cLabel.text,
                    a1cNumber.text
                )
                a1cRangeLl.contentDescription = root.resources.getString(
                    R.string.x_status,
                    a1cLabel.text,
                    a1cRange.text
                )
                a1cLastUpdateRl.contentDescription = root.resources.getString(
                    R.string.x_last_updated,
                    a1cLabel.text,
                    a1cLastUpdateDate.text
                )
                a1cSource.contentDescription = root.resources.getString(
                    R.string.x_data_source,
                    a1cLabel.text,
                    it.source
                )
            }
        }
        // Same final rule as fasting glucose: hidden unless a1c and its value are non-null.
        a1cSection.visibleOnlyIf(content.a1c?.value != null)
    }
}
