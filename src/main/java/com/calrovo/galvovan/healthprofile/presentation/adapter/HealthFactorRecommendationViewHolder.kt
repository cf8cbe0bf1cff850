/*
 * Binds one health-factor recommendation card: headline, body, call-to-action button and image
 * come from content.contentInfo, and a CTA tap goes to the view model. Tapping dismiss swaps the
 * button panel for a snooze panel of three reason buttons. Each reason button reports its fixed
 * reason string along with the rally and recommendation ids, and cancel restores the card.
 * selectedRecId records that the snooze panel is open, so a later bind of this same item restores
 * that state.
 */
package com.calrovo.galvovan.healthprofile.presentation.adapter

import android.view.View
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.bumptech.glide.Glide
import com.calrovo.galvovan.common.ui.ext.setAccessibilityHeadingCompat
import com.calrovo.galvovan.healthprofile.interactor.model.HealthFactorRecommendationItems
import com.calrovo.galvovan.healthprofile.presentation.R
import com.calrovo.galvovan.healthprofile.presentation.databinding.ViewHealthfactorRecommendedBinding
import com.calrovo.galvovan.healthprofile.presentation.main.HealthFactorDetailViewModel
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider

class HealthFactorRecommendationViewHolder(override val content: HealthFactorRecommendationItems,private val viewModel: HealthFactorDetailViewModel) : Item<ViewHealthfactorRecommendedBinding> {
    override val id = HealthFactorRecommendationViewHolder::class.java
    /**
     * Set by dismiss to this card's recommendationId and cleared by cancel; it lives on the item
     * rather than the view, so it survives the view being recycled and rebound.
     */
    private var selectedRecId: String? = null

    // constants for tapping  dismiss reason
    private val NOT_INTERESTED = "NotInterested"
    private val NOT_RELEVANT = "NotRelevant"
    private val ALREADY_COMPLETED = "AlreadyCompleted"

    override fun ViewHealthfactorRecommendedBinding.bindContent() {
        val binding = this

        binding.healthfactorName.text = content.contentInfo?.headline
        binding.healthfactorName.contentDescription = content.contentInfo?.headline
        binding.healthfactorName.setAccessibilityHeadingCompat(true)

        binding.healthfactorDesc.text = content.contentInfo?.body
        binding.healthfactorDesc.contentDescription = content.contentInfo?.body

        binding.primaybutton.text = content.contentInfo?.ctaText
        binding.primaybutton.contentDescription = content.contentInfo?.ctaText

        binding.snoozeButtonPanel.visibility = View.GONE

        Glide.with(binding.root)
            .load(content.contentInfo?.primaryImage)
            .into(binding.avatar)

        // text button event
        binding.primaybutton.setOnClickListener {
            // A missing ctaValue or ctaType is sent as an empty string rather than null, so every
            // tap still reaches the view model.
            viewModel.handleCdcClickedRecommendation(
                content.contentInfo?.ctaValue ?: "",
                content.contentInfo?.ctaType ?: "")
        }

        // dismiss button event
        binding.dismissBtn.text = binding.root.context.resources.getString(R.string.ha_score_dismiss)
        binding.dismissBtn.contentDescription = binding.root.context.resources.getString(R.string.ha_score_dismiss)
        binding.dismissBtn.setOnClickListener {
            // Marks the snooze panel as open for this recommendation so a rebind keeps it; the
            // body text shows the dismiss prompt until cancel restores it.
            selectedRecId = content.recommendationId
            binding.healthfactorDesc.text = binding.root.resources.getString(R.string.ha_dismiss_description)
            binding.healthfactorDesc.contentDescription = binding.root.resources.getString(R.string.ha_dismiss_description)
            binding.snoozeButtonPanel.visibility = View.VISIBLE
            binding.buttonPanel.visibility = View.GONE

            val transition = AutoTransition()
            // Animates the panel swap inside haScoreLayout instead of letting it jump.
            TransitionManager.beginDelayedTransition(binding.haScoreLayout, transition)
        }

        val rallyId = content.rallyId
        val recommendedId = content.recommendationId

        // Reproduces the dismiss-tap state on rebind: for example, after tapping dismiss and
        // scrolling the card away and back, the snooze panel and prompt text reappear; otherwise
        // the normal button panel shows.
        if (selectedRecId != null && selectedRecId.equals(recommendedId)) {
            binding.healthfactorDesc.text = binding.root.resources.getString(R.string.ha_dismiss_description)
            binding.healthfactorDesc.contentDescription = binding.root.resources.getString(R.string.ha_dismiss_description)
            binding.snoozeButtonPanel.visibility = View.VISIBLE
            binding.buttonPanel.visibility = View.GONE
        } else {
            binding.snoozeButtonPanel.visibility = View.GONE
            binding.buttonPanel.visibility = View.VISIBLE
        }

        // Reason buttons report only when both ids exist; otherwise their listeners are cleared so
        // a recycled view keeps none from a previously bound item, and taps do nothing.
        if (rallyId != null && recommendedId != null) {
            binding.notInterestedBtn.setOnClickListener {
                viewModel.onSnoozeReasonClicked(rallyId, recommendedId, NOT_INTERESTED)
            }

            binding.notRelevantBtn.setOnClickListener {
                viewModel.onSnoozeReasonClicked(rallyId, recommendedId, NOT_RELEVANT)
            }

            binding.alreadyCompletedBtn.setOnClickListener {
                viewModel.onSnoozeReasonClicked(rallyId, recommendedId, ALREADY_COMPLETED)
            }
        } else {
            binding.notInterestedBtn.setOnClickListener(null)
            binding.notRelevantBtn.setOnClickListener(null)
            binding.alreadyCompletedBtn.setOnClickListener(null)
        }

        binding.cancelBtn.setOnClickListener {
            // Clearing selectedRecId makes later binds show the normal panel; the body falls back
            // to an empty string when contentInfo or body is null.
            selectedRecId = null
            binding.healthfactorDesc.text = content.contentInfo?.body ?: ""
            binding.healthfactorDesc.contentDescription = content.contentInfo?.body ?: ""
            binding.snoozeButtonPanel.visibility = View.GONE
            binding.buttonPanel.visibility = View.VISIBLE

            val transition = AutoTransition()
            TransitionManager.beginDelayedTransition(binding.haScoreLayout, transition)

        }
    }

    override val viewBindingProvider =
        ViewBindingProvider(ViewHealthfactorRecommendedBinding::inflate)
}
