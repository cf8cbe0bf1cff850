/*
 * Renders a BMI card item from a BmiContent, with three optional sections for BMI, height and
 * weight. The view binding is created through a provider object, and bindContent fills the views.
 * Each section is shown only when its data is non-null. Inside a section, the last-update row is
 * hidden when lastUpdate is null, and the BMI range row is hidden when range is null.
 * Accessibility descriptions are built from format strings that read text just written to the
 * views, so each text must be assigned before its description.
 */
package com.calrovo.galvovan.healthprofile.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.healthprofile.presentation.R
import com.calrovo.galvovan.healthprofile.presentation.databinding.ViewBmiBinding
import com.calrovo.galvovan.healthprofile.presentation.main.BmiContent
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider

class BmiViewHolder(
    override val content: BmiContent
) : Item<ViewBmiBinding> {
    /**
     * The id is the class object itself, so every BmiViewHolder has the same id whatever its
     * content.
     */
    override val id = BmiViewHolder::class.java

    override val viewBindingProvider: ViewBindingProvider<ViewBmiBinding> =
        object : ViewBindingProvider<ViewBmiBinding> {
            override val viewBindingType: Class<ViewBmiBinding> = ViewBmiBinding::class.java

            // Passes attachToParent straight to the generated inflate call.
            override fun invoke(
                layoutInflater: LayoutInflater,
                parent: ViewGroup,
                attachToParent: Boolean
            ): ViewBmiBinding =
                ViewBmiBinding.inflate(layoutInflater, parent, attachToParent)
        }

    /**
     * Runs with the binding as receiver, so the view fields below are reached without a prefix.
     */
    override fun ViewBmiBinding.bindContent() {
        val binding = this
        with(binding) {
            // Wraps the title's current text in the header format string for screen readers.
            binding.bmiTitle.contentDescription =
                root.resources.getString(R.string.x_header, bmiTitle.text)

            // When bmi is null this block is skipped, so these views keep whatever text they had
            // before; only the section visibility below changes.
            content.bmi?.let { data ->
                bmiNumber.text = data.value
                bmiRange.text = data.range
                bmiRangeLl.visibleOnlyIf(data.range != null)
                // A null image clears the drawable, so no earlier alert icon is left showing.
                if (data.rangeImage != null) {
                    bmiRangeAlert.setImageResource(data.rangeImage)
                } else {
                    bmiRangeAlert.setImageDrawable(null)
                }
                bmiLastUpdateRl.visibleOnlyIf(data.lastUpdate != null)
                bmiLastUpdateDate.text = data.lastUpdate
                bmiSource.text = data.source
                // Reads bmiNumber.text, which was set above, so this must stay after that
                // assignment.
                bmiRl.contentDescription =
                    root.resources.getString(
                        R.string.x_value, bmiSubTitle.text, bmiNumber.text
                    )

                bmiRangeLl.contentDescription =
                    root.resources.getString(R.string.x_status, bmiSubTitle.text, bmiRange.text)

                // Labels the row with the bmi_title string resource rather than the subtitle
                // view's text.
                bmiLastUpdateRl.contentDescription = root.resources.getString(
                    R.string.x_last_updated,
                    root.resources.getString(R.string.bmi_title),
                    bmiLastUpdateDate.text
                )

                // Uses data.source directly instead of the view's text.
                bmiSource.contentDescription = root.resources.getString(
                    R.string.x_data_source,
                    root.resources.getString(R.string.bmi_title),
                    data.source
                )
            }
            // Runs after the let block, so a null bmi hides the whole subsection.
            bmiSubSection.visibleOnlyIf(content.bmi != null)

            // Follows the BMI pattern without a range row; heightTitle text labels the value
            // description, while height_vo labels the update and source descriptions.
            content.height?.let { data ->
                heightNumber.text = data.value
                heightLastUpdateRl.visibleOnlyIf(data.lastUpdate != null)
                heightLastUpdateDate.text = data.lastUpdate
                heightSource.text = data.source
                heightRl.contentDescription =
                    root.resources.getString(
                        R.string.x_value, heightTitle.text, heightNumber.text
                    )
                heightLastUpdateRl.contentDescription = root.resources.getString(
                    R.string.x_last_updated,
                    root.resources.getString(R.string.height_vo),
                    heightLastUpdateDate.text
                )
                heightSource.contentDescription = root.resources.getString(
                    R.string.x_data_source,
                    root.resources.getString(R.string.height_vo),
                    data.source
                )
            }
            heightSection.visibleOnlyIf(content.height != null)

            // Mirrors the height block, using weightTitle and weight_vo.
            content.weight?.let { data ->
                weightNumber.text = data.value
                weightLastUpdateRl.visibleOnlyIf(data.lastUpdate != null)
                weightLastUpdateDate.text = data.lastUpdate
                weightSource.text = data.source
                weightRl.contentDescription =
                    root.resources.getString(
                        R.string.x_value, weightTitle.text, weightNumber.text
                    )

                weightLastUpdateRl.contentDescription = root.resources.getString(
                    R.string.x_last_updated,
                    root.resources.getString(R.string.weight_vo),
                    weightLastUpdateDate.text
                )
                weightSource.contentDescription = root.resources.getString(
                    R.string.x_data_source,
                    root.resources.getString(R.string.weight_vo),
                    data.source
                )
            }
            // A null weight hides the whole section, as for height.
            weightSection.visibleOnlyIf(content.weight != null)
        }
    }
}
