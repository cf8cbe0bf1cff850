/*
 * Renders a cholesterol panel of four independent sections (total, HDL, LDL, triglycerides) from
 * one CholesterolContent as a list Item. bindContent handles each entry the same way. When a value
 * is present, it fills that section's number, date, source and range views, sets or clears the
 * alert image, and builds accessibility descriptions from the label and the texts it just set.
 * When the entry or its value is missing, the section is hidden. The visibility call at the end of
 * each section decides whether it appears, so any mix of sections can show.
 */
package com.calrovo.galvovan.healthprofile.presentation.adapter

import com.calrovo.galvovan.common.ui.ext.gone
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.healthprofile.presentation.R
import com.calrovo.galvovan.healthprofile.presentation.databinding.ViewCholesterolBinding
import com.calrovo.galvovan.healthprofile.presentation.main.CholesterolContent
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider

class CholesterolViewHolder(
    override val content: CholesterolContent
) : Item<ViewCholesterolBinding> {

    /**
     * Uses the class object as the id, so every instance of this holder reports the same id
     * whatever its content.
     */
    override val id: Class<CholesterolViewHolder> = CholesterolViewHolder::class.java

    /**
     * Inflates the generated binding with the inflater, parent and attach flag supplied by the
     * caller; filling in data is left to bindContent.
     */
    override val viewBindingProvider: ViewBindingProvider<ViewCholesterolBinding> =
        ViewBindingProvider { layoutInflater, parent, attachToParent ->
            ViewCholesterolBinding.inflate(
                layoutInflater,
                parent,
                attachToParent
            )
        }

    override fun ViewCholesterolBinding.bindContent() {
        // Aliases the receiver because inside the run and let blocks below, this refers to the
        // cholesterol entry, whose value, lastUpdate, source, range and rangeImage are read
        // unqualified.
        val binding = this
        // The safe call skips the block when total is null. Inside it, the ?: branch runs only
        // when value is null, because the let block ends in an assignment and so yields Unit, not
        // null.
        content.total?.run {
            value?.let {
                binding.cholesterolTotalNumber.text = value
                // The last-update row and the range row are toggled apart from the section, so an
                // entry with a value but no date or range still shows its number; their texts are
                // assigned either way.
                binding.cholesterolTotalLastUpdateRl.visibleOnlyIf(lastUpdate != null)
                binding.cholesterolTotalLastUpdateDate.text = lastUpdate
                binding.cholesterolTotalSource.text = source
                binding.cholesterolTotalRangeLl.visibleOnlyIf(range != null)
                binding.cholesterolTotalRange.text = range
                // With no rangeImage the drawable is cleared, so an icon set by an earlier bind of
                // the same binding does not stay visible.
                if (rangeImage != null) {
                    binding.cholesterolTotalRangeAlert.setImageResource(rangeImage)
                } else {
                    binding.cholesterolTotalRangeAlert.setImageDrawable(null)
                }
                // Descriptions read the label text from the layout and the texts assigned just
                // above, so these calls must stay after those assignments; a label Total and
                // number 190 are passed to x_value as its two arguments.
                binding.cholesterolTotalRl.contentDescription = binding.root.resources.getString(
                    R.string.x_value,
                    binding.cholesterolTotalLabel.text,
                    binding.cholesterolTotalNumber.text
                )
                binding.cholesterolTotalRangeLl.contentDescription = binding.root.resources.getString(
                    R.string.x_status,
                    binding.cholesterolTotalLabel.text,
                    binding.cholesterolTotalRange.text
                )
                binding.cholesterolTotalLastUpdateRl.contentDescription =
                    binding.root.resources.getString(
                        R.string.x_last_updated,
                        binding.cholesterolTotalLabel.text,
                        binding.cholesterolTotalLastUpdateDate.text
                    )
                // Unlike the other three descriptions, this one passes the source property
                // directly instead of reading it back from the view.
                binding.cholesterolTotalSource.contentDescription = binding.root.resources.getString(
                    R.string.x_data_source,
                    binding.cholesterolTotalLabel.text,
                    source
                )
            } ?: run {
                // Hides the section when the entry exists but has no value; the also call below
                // reaches the same result.
                binding.cholesterolTotalSection.gone()
            }
        }.also {
            // also is chained to the nullable result of the safe call, so it runs even when total
            // is null. It shows the section exactly when a value exists, which also brings back a
            // section an earlier bind had set gone.
            binding.cholesterolTotalSection.visibleOnlyIf(content.total?.value != null)
        }

        // The HDL, LDL and triglyceride blocks repeat the total block step for step with their own
        // views, so a rule changed in one block needs the same change in the others.
        content.hdl?.run {
            value?.let {
                binding.cholesterolHdlNumber.text = value
                binding.cholesterolHdlLastUpdateRl.visibleOnlyIf(lastUpdate != null)
                binding.cholesterolHdlLastUpdateDate.text = lastUpdate
                binding.cholesterolHdlSource.text = source
                binding.cholesterolHdlRangeLl.visibleOnlyIf(range != null)
                binding.cholesterolHdlRange.text = range
                if (rangeImage != null) {
                    binding.cholesterolHdlRangeAlert.setImageResource(rangeImage)
                } else {
                    binding.cholesterolHdlRangeAlert.setImageDrawable(null)
                }

                binding.cholesterolHdlRl.contentDescription = binding.root.resources.getString(
                    R.string.x_value,
                    binding.cholesterolHdlLabel.text,
                    binding.cholesterolHdlNumber.text
                )

                binding.cholesterolHdlRangeLl.contentDescription = binding.root.resources.getString(
                    R.string.x_status,
                    binding.cholesterolHdlLabel.text,
                    binding.cholesterolHdlRange.text
                )

                binding.cholesterolHdlLastUpdateRl.contentDescription = binding.root.resources.getString(
                    R.string.x_last_updated,
                    binding.cholesterolHdlLabel.text,
                    binding.cholesterolHdlLastUpdateDate.text
                )

                binding.cholesterolHdlSource.contentDescription = binding.root.resources.getString(
                    R.string.x_data_source,
                    binding.cholesterolHdlLabel.text,
                    source
                )
            } ?: run {
                binding.cholesterolHdlSection.gone()
            }
        }.also {
            binding.cholesterolHdlSection.visibleOnlyIf(content.hdl?.value != null)
        }

        content.ldl?.run {
            value?.let {
                binding.cholesterolLdlNumber.text = value
                binding.cholesterolLdlLastUpdateRl.visibleOnlyIf(lastUpdate != null)
                binding.cholesterolLdlLastUpdateDate.text = lastUpdate
                binding.cholesterolLdlSource.text = source
                binding.cholesterolLdlRangeLl.visibleOnlyIf(range != null)
                binding.cholesterolLdlRange.text = range
                if (rangeImage != null) {
                    binding.cholesterolLdlRangeAlert.setImageResource(rangeImage)
                } else {
                    binding.cholesterolLdlRangeAlert.setImageDrawable(null)
                }

                binding.cholesterolLdlRl.contentDescription = binding.root.resources.getString(
                    R.string.x_value,
                    binding.cholesterolLdlLabel.text,
                    binding.cholesterolLdlNumber.text
                )
                binding.cholesterolLdlRangeLl.contentDescription = binding.root.resources.getString(
                    R.string.x_status,
                    binding.cholesterolLdlLabel.text,
                    binding.cholesterolLdlRange.text
                )
                binding.cholesterolLdlLastUpdateRl.contentDescription = binding.root.resources.getString(
                    R.string.x_last_updated,
                    binding.cholesterolLdlLabel.text,
                    binding.cholesterolLdlLastUpdateDate.text
                )
                binding.cholesterolLdlSource.contentDescription = binding.root.resources.getString(
                    R.string.x_data_source,
                    binding.cholesterolLdlLabel.text,
                    source
                )
            } ?: run {
                binding.cholesterolLdlSection.gone()
            }
        }.also {
            binding.cholesterolLdlSection.visibleOnlyIf(content.ldl?.value != null)
        }

        content.triglycerides?.run {
            value?.let {
                binding.cholesterolTriglyceridesNumber.text = value
                binding.cholesterolTriglyceridesLastUpdateRl.visibleOnlyIf(lastUpdate != null)
                binding.cholesterolTriglyceridesLastUpdateDate.text = lastUpdate
                binding.cholesterolTriglyceridesSource.text = source
                binding.cholesterolTriglyceridesRangeLl.visibleOnlyIf(range != null)
                binding.cholesterolTriglyceridesRange.text = range
                if (rangeImage != null) {
                    binding.cholesterolTriglyceridesRangeAlert.setImageResource(rangeImage)
                } else {
                    binding.cholesterolTriglyceridesRangeAlert.setImageDrawable(null)
                }

                binding.cholesterolTriglyceridesRl.contentDescription = binding.root.resources.getString(
                    R.string.x_value,
                    binding.cholesterolTriglyceridesLabel.text,
                    binding.cholesterolTriglyceridesNumber.text
                )
                binding.cholesterolTriglyceridesRangeLl.contentDescription = binding.root.resources.getString(
                    R.string.x_status,
                    binding.cholesterolTriglyceridesLabel.text,
                    binding.cholesterolTriglyceridesRange.text
                )
                binding.cholesterolTriglyceridesLastUpdateRl.contentDescription =
                    binding.root.resources.getString(
                        R.string.x_last_updated,
                        binding.cholesterolTriglyceridesLabel.text,
                        binding.cholesterolTriglyceridesLastUpdateDate.text
                    )
                binding.cholesterolTriglyceridesSource.contentDescription = binding.root.resources.getString(
                    R.string.x_data_source,
                    binding.cholesterolTriglyceridesLabel.text,
                    source
                )
            } ?: run {
                binding.cholesterolTriglyceridesSection.gone()
            }
        }.also {
            // Final check for the last section: hidden when triglycerides or its value is null,
            // shown otherwise.
            binding.cholesterolTriglyceridesSection.visibleOnlyIf(content.triglycerides?.value != null)
        }
    }
}
