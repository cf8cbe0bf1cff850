/*
 * Binds a disclaimer list item: a title marked as an accessibility heading, and a body shown in
 * one of two text views depending on the content type. Spannable content and HTML details go into
 * the agreement view with link handling so that embedded links can be tapped. Annotated details go
 * into the plain description view, and the view that is not used is set to gone. Other content or
 * description types set no body text and change no visibility.
 */
package com.calrovo.galvovan.choicerewards.presentation.detail

import android.text.method.LinkMovementMethod
import android.view.View

import androidx.core.text.HtmlCompat

import com.calrovo.galvovan.choicerewards.presentation.databinding.ItemChoiceRewardDisclaimerBinding
import com.calrovo.galvovan.common.ui.ext.gone
import com.calrovo.galvovan.common.ui.ext.setAccessibilityHeadingCompat
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider

class ChoiceRewardDisclaimerViewItem(override val content: DisclaimerContentType) :
    Item<ItemChoiceRewardDisclaimerBinding> {

    /**
     * The id comes from the content's hash, so items with equal content share an id.
     */
    override val id: Int = content.hashCode()

    override val viewBindingProvider: ViewBindingProvider<ItemChoiceRewardDisclaimerBinding> =
        ViewBindingProvider(ItemChoiceRewardDisclaimerBinding::inflate)

    override fun ItemChoiceRewardDisclaimerBinding.bindContent() {
        choiceRewardDisclaimerTitle.setText(content.title)
        choiceRewardDisclaimerTitle.setAccessibilityHeadingCompat(true)
        // The root is excluded from accessibility, while the title, description and agreement
        // views are each marked important, so a screen reader reads them one at a time.
        choiceRewardDisclaimerRootView.importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_NO
        choiceRewardDisclaimerTitle.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        choiceRewardDisclaimerDescription.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        choiceRewardAgreement.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        val descriptionContent = content
        when (descriptionContent) {
            is DisclaimerContentType.SpannableDisclaimerContent -> {
                choiceRewardDisclaimerDescription.gone()
                choiceRewardAgreement.text = descriptionContent.description
                choiceRewardAgreement.movementMethod = LinkMovementMethod.getInstance()
                choiceRewardAgreement.visibility = View.VISIBLE
            }
            is DisclaimerContentType.DisclaimerDetailsContent -> {
                when (descriptionContent.type) {
                    DescriptionType.ANNOTATED -> {
                        choiceRewardDisclaimerDescription.text = descriptionContent.description
                        choiceRewardDisclaimerDescription.visibility = View.VISIBLE
                        choiceRewardAgreement.gone()
                    }
                    DescriptionType.HTML -> {
                        // Legacy mode parses the HTML string into styled text, and
                        // LinkMovementMethod makes the links in that text respond to taps.
                        choiceRewardAgreement.text = HtmlCompat.fromHtml(descriptionContent.description, HtmlCompat.FROM_HTML_MODE_LEGACY)
                        choiceRewardAgreement.movementMethod = LinkMovementMethod.getInstance()
                        choiceRewardAgreement.visibility = View.VISIBLE
                        choiceRewardDisclaimerDescription.gone()
                    }
                    else -> {}
                }
            }
            else -> {}
        }
    }
}
