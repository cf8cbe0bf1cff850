/*
 * Renders one activity detail slide into an inflated view binding. The slide value selects an
 * image, an image content description, a heading caption and a body text. The isUhc flag switches
 * the image descriptions and some body texts between two sets of strings. The supplied
 * descriptionText is shown only for CONNECT, STEPS and STEPS_EARN when isUhc is true; every other
 * case reads a fixed string resource.
 */
package com.calrovo.galvovan.stride.presentation

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calrovo.galvovan.common.ui.ext.setAccessibilityHeadingCompat
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.stride.presentation.databinding.ViewActivityDetailsSlideBinding

class StrideActivityDetailSlideItem(
    private val slide: StrideActivityDetailSlide,
    private val descriptionText: String,
    private val isUhc: Boolean
) : Item<ViewActivityDetailsSlideBinding> {

    /**
     * Gives the item framework the binding class and an inflate call, so rows for this item are
     * created from the ViewActivityDetailsSlideBinding layout.
     */
    override val viewBindingProvider: ViewBindingProvider<ViewActivityDetailsSlideBinding> =
        object : ViewBindingProvider<ViewActivityDetailsSlideBinding> {
            override val viewBindingType: Class<ViewActivityDetailsSlideBinding> =
                ViewActivityDetailsSlideBinding::class.java

            override fun invoke(
                layoutInflater: LayoutInflater,
                parent: ViewGroup,
                attachToParent: Boolean
            ): ViewActivityDetailsSlideBinding =
                ViewActivityDetailsSlideBinding.inflate(layoutInflater, parent, attachToParent)
        }
    /**
     * The id is the enum ordinal, so two items built from the same slide share an id even when
     * their text differs, and reordering the enum constants changes every id.
     */
    override val id: Int = slide.ordinal
    /**
     * The content is the item itself; since this is not a data class, its equality is reference
     * identity.
     */
    override val content: StrideActivityDetailSlideItem = this

    override fun ViewActivityDetailsSlideBinding.bindContent() {
        // The three earn slides share one wallet image. This when and the later ones are
        // exhaustive, so a new enum constant fails compilation until it is mapped in each of them.
        val imageId = when (slide) {
            StrideActivityDetailSlide.CONNECT -> R.drawable.ic_stride_connect_device
            StrideActivityDetailSlide.SLEEP -> R.drawable.ic_stride_sleep
            StrideActivityDetailSlide.STEPS -> R.drawable.ic_stride_walking
            StrideActivityDetailSlide.CONNECT_EARN,
            StrideActivityDetailSlide.SLEEP_EARN,
            StrideActivityDetailSlide.STEPS_EARN -> R.drawable.ic_stride_wallet
        }
        slideImage.setImageResource(imageId)

        // Each description wraps a slide-specific phrase in the x_image format string; SLEEP
        // reuses the steps phrase, and the three earn slides share one phrase.
        val contentDescription = when (slide) {
            StrideActivityDetailSlide.CONNECT -> if (isUhc) {
                root.resources.getString(R.string.x_image, root.resources.getString(R.string.stride_image_content_description_connect))
            } else {
                root.resources.getString(R.string.x_image, root.resources.getString(R.string.vo_stride_image_connect))
            }
            StrideActivityDetailSlide.SLEEP,
            StrideActivityDetailSlide.STEPS -> if (isUhc) {
                root.resources.getString(R.string.x_image, root.resources.getString(R.string.stride_image_content_description_steps))
            } else {
                root.resources.getString(R.string.x_image, root.resources.getString(R.string.vo_stride_image_steps))
            }
            StrideActivityDetailSlide.CONNECT_EARN,
            StrideActivityDetailSlide.SLEEP_EARN,
            StrideActivityDetailSlide.STEPS_EARN -> if (isUhc) {
                root.resources.getString(R.string.x_image, root.resources.getString(R.string.stride_image_content_description_steps_earn))
            } else {
                root.resources.getString(R.string.x_image, root.resources.getString(R.string.vo_stride_image_steps_earn))
            }
        }
        slideImage.contentDescription = contentDescription

        caption.text = root.resources.getString(when (slide) {
            StrideActivityDetailSlide.CONNECT -> R.string.stride_get_set_up
            StrideActivityDetailSlide.SLEEP -> R.string.stride_get_sleep
            StrideActivityDetailSlide.STEPS -> R.string.stride_get_moving
            StrideActivityDetailSlide.CONNECT_EARN,
            StrideActivityDetailSlide.SLEEP_EARN,
            StrideActivityDetailSlide.STEPS_EARN -> R.string.stride_earn_rewards
        })
        // Marks the caption as an accessibility heading, so screen readers announce it as a
        // heading rather than plain text.
        caption.setAccessibilityHeadingCompat(true)
        // For example, STEPS with isUhc true shows descriptionText, while STEPS with isUhc false
        // ignores it and shows stride_walk_12_times; SLEEP, SLEEP_EARN and CONNECT_EARN never use
        // descriptionText.
        description.text = when (slide) {
            StrideActivityDetailSlide.CONNECT -> if (isUhc) {
                descriptionText
            } else {
                root.resources.getString(R.string.stride_connect_your_account_)
            }
            StrideActivityDetailSlide.SLEEP -> root.resources.getString(R.string.stride_get_a_good_nights_sleep_)
            StrideActivityDetailSlide.STEPS -> if (isUhc) {
                descriptionText
            } else {
                root.resources.getString(R.string.stride_walk_12_times)
            }
            StrideActivityDetailSlide.CONNECT_EARN -> root.resources.getString(R.string.stride_earn_gift_card_credits_)
            StrideActivityDetailSlide.SLEEP_EARN -> root.resources.getString(R.string.stride_track_your_sleep_)
            StrideActivityDetailSlide.STEPS_EARN -> if (isUhc) {
                descriptionText
            } else {
                root.resources.getString(R.string.stride_track_your_steps_)
            }
        }
    }
}
