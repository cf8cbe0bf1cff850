/*
 * Renders a blood pressure card as a list Item that fills a ViewBloodPressureBinding from a
 * BloodPressureContent. bindContent writes the systolic half and then the diastolic half with the
 * same steps: number, range text and icon, spoken descriptions, last-update row and source. A half
 * is hidden as a whole when its reading is null. Its last-update and source rows show only when
 * those fields are present.
 */
package com.calrovo.galvovan.healthprofile.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.healthprofile.presentation.R
import com.calrovo.galvovan.healthprofile.presentation.databinding.ViewBloodPressureBinding
import com.calrovo.galvovan.healthprofile.presentation.main.BloodPressureContent
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider

class BloodPressureViewHolder(
    override val content: BloodPressureContent
) : Item<ViewBloodPressureBinding> {

    /**
     * The id is the class object, so every instance of this item reports the same id whatever its
     * content.
     */
    override val id: Class<BloodPressureViewHolder> = BloodPressureViewHolder::class.java

    /**
     * Inflates the layout through the generated binding, passing attachToParent through unchanged;
     * viewBindingType exposes the binding class alongside it.
     */
    override val viewBindingProvider: ViewBindingProvider<ViewBloodPressureBinding> =
        object : ViewBindingProvider<ViewBloodPressureBinding> {
            override val viewBindingType: Class<ViewBloodPressureBinding> = ViewBloodPressureBinding::class.java

            override fun invoke(
                layoutInflater: LayoutInflater,
                parent: ViewGroup,
                attachToParent: Boolean
            ) = ViewBloodPressureBinding.inflate(layoutInflater, parent, attachToParent)
        }

    override fun ViewBloodPressureBinding.bindContent() {
        content.systolic?.let {
            systolicNumber.text = it.value
            systolicRange.text = it.range
            systolicRangeLl.visibleOnlyIf(it.range != null)
            // Clearing the drawable when rangeImage is null stops an icon from an earlier bind of
            // these views from staying on screen.
            it.rangeImage?.let { image -> systolicRangeAlert.setImageResource(image) } ?: run { systolicRangeAlert.setImageDrawable(null) }

            // Builds the spoken label from two resources, e.g. the systolic string, a space, then
            // the blood pressure title; the descriptions below read their values back from the
            // views just filled.
            val bloodPressureLabel = "${root.resources.getString(R.string.systolic)} ${root.resources.getString(R.string.blood_pressure_title)}"
            systolicRl.contentDescription = root.resources.getString(
                R.string.x_value,
                bloodPressureLabel,
                systolicNumber.text
            )
            systolicRangeLl.contentDescription = root.resources.getString(
                R.string.x_status,
                bloodPressureLabel,
                systolicRange.text
            )
        }
        // When systolic is null the block above is skipped, so the views keep whatever they held
        // and are hidden here instead.
        systolicSection.visibleOnlyIf(content.systolic != null)
        systolicLastUpdateRl.visibleOnlyIf(content.systolic?.lastUpdate != null)
        content.systolic?.lastUpdate?.let {
            systolicLastUpdateDate.text = it
            // This description uses only the blood pressure title, not the systolic label, so both
            // halves announce their date with the same prefix.
            systolicLastUpdateRl.contentDescription = root.resources.getString(
                R.string.x_last_updated,
                root.resources.getString(R.string.blood_pressure_title),
                systolicLastUpdateDate.text
            )
        }
        // The source row's visibility depends on source being non-null, while its text and
        // description below are written on every bind.
        systolicSource.visibleOnlyIf(content.systolic?.source != null)
        content.systolic?.source
        systolicSource.text = content.systolic?.source
        systolicSource.contentDescription = root.resources.getString(
            R.string.x_data_source,
            root.resources.getString(R.string.blood_pressure_title),
            content.systolic?.source
        )

        // Diastolic repeats the systolic steps against its own views, with the diastolic string in
        // place of the systolic one.
        content.diastolic?.let {
            diastolicNumber.text = it.value
            diastolicRange.text = it.range
            diastolicRangeLl.visibleOnlyIf(it.range != null)
            it.rangeImage?.let { image -> diastolicRangeAlert.setImageResource(image) } ?: run { diastolicRangeAlert.setImageDrawable(null) }

            val bloodPressureLabel = "${root.resources.getString(R.string.diastolic)} ${root.resources.getString(R.string.blood_pressure_title)}"
            diastolicRl.contentDescription = root.resources.getString(
                R.string.x_value,
                bloodPressureLabel,
                diastolicNumber.text
            )
            diastolicRangeLl.contentDescription = root.resources.getString(
                R.string.x_status,
                bloodPressureLabel,
                diastolicRange.text
            )
        }
        diastolicSection.visibleOnlyIf(content.diastolic != null)
        diastolicLastUpdateRl.visibleOnlyIf(content.diastolic?.lastUpdate != null)
        content.diastolic?.lastUpdate?.let {
            diastolicLastUpdateDate.text = it
            diastolicLastUpdateRl.contentDescription = root.resources.getString(
                R.string.x_last_updated,
                root.resources.getString(R.string.blood_pressure_title),
                diastolicLastUpdateDate.text
            )
        }
        diastolicSource.visibleOnlyIf(content.diastolic?.source != null)
        content.diastolic?.source
        diastolicSource.text = content.diastolic?.source
        diastolicSource.contentDescription = root.resources.getString(
            R.string.x_data_source,
            root.resources.getString(R.string.blood_pressure_title),
            content.diastolic?.source
        )
    }
}
