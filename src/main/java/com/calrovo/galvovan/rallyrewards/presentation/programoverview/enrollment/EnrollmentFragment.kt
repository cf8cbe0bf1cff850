/*
 * Renders the rewards enrollment screen from an EnrollmentContent value and sends its two button
 * taps to the view model. The view model gets the navigation arguments' content id and plan id.
 * The steps list is a RecyclerView: its adapter is attached in onViewCreated, and render fills it.
 * Amplitude and Adobe page metadata are declared here for screen analytics.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.enrollment

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View

import androidx.navigation.fragment.navArgs

import com.bumptech.glide.Glide
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobePageInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.PageTag
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ToolbarOptions
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.common.ui.lifecycle.viewScoped
import com.calrovo.galvovan.common.ui.util.fromHtml
import com.calrovo.galvovan.common.ui.view.DismissFragmentCallBack
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.rallyrewards.presentation.databinding.FragmentRewardsEnrollmentBinding

import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class EnrollmentFragment : BaseFragment<FragmentRewardsEnrollmentBinding, EnrollmentContent>() {
    /**
     * Parameters go in the order rewardsContentId, then planId, and are read only when the view
     * model is first accessed, so the navigation arguments must be present by then.
     */
    override val viewModel by viewModel<EnrollmentViewModel> { parametersOf(args.rewardsContentId, args.planId) }
    private val args: EnrollmentFragmentArgs by navArgs()
    /**
     * The same adapter instance is attached in setupRecyclerView and receives the step items in
     * render.
     */
    private val adapter by viewScoped { Item.listAdapter() }

    /**
     * Built with LazyThreadSafetyMode.NONE, so it is meant to be read from a single thread.
     */
    override val amplitudeEventInfo: AmplitudeEventInfo by lazy(LazyThreadSafetyMode.NONE) {
        AmplitudeEventInfo(
            screenName = "ActivateRewards",
            pageTags = listOf(PageTag.REWARDS),
            autoLogEventOnStart = true
        )
    }
    override val adobeEventInfo: AdobeEventInfo = AdobeEventInfo(
        adobePageInfo = AdobePageInfo(
            pageName = "uhc:rallyapp:wellness:rewards:ActivateRewards",
            siteSectionL1 = "wellness",
            siteSectionL2 = "rewards"
        )
    )
    override val viewTag: String
        get() = "zaldatix:rally app:rewards:ActivateRewards"

    override fun viewBinding(inflater: LayoutInflater): FragmentRewardsEnrollmentBinding {
        return FragmentRewardsEnrollmentBinding.inflate(inflater)
    }

    override fun FragmentRewardsEnrollmentBinding.render(content: EnrollmentContent) {
        // While content is not ready, the container is hidden and the block below is skipped, so
        // none of the views are filled.
        enrollmentContainer.visibleOnlyIf(content.contentReady)
        if (content.contentReady) {
            // The navigation icon is 0 when a DismissFragmentCallBack is registered in Koin, and
            // null otherwise.
            setToolbarOptions(ToolbarOptions(title = content.pageTitle, navigationIcon = if (getKoin().getOrNull<DismissFragmentCallBack>() != null) 0 else null))
            Glide.with(this@EnrollmentFragment)
                .load(content.sectionHeroImg)
                .into(enrollmentHeroImg)
            enrollmentSectionTitle.text = fromHtml(content.sectionHeadline)
            enrollmentBody.text = fromHtml(content.sectionBody)
            enrollmentLegalStatement.text = fromHtml(content.termsLegalStatement)
            // LinkMovementMethod makes the links in the HTML-derived text respond to taps.
            enrollmentLegalStatement.movementMethod = LinkMovementMethod.getInstance()
            enrollmentTermsLink.visibleOnlyIf(content.isTermsLinkVisible)
            // A null link leaves the previous text in place; whether the view is shown is set by
            // the line above.
            content.termsLink?.let { enrollmentTermsLink.text = fromHtml(it) }
            enrollmentTermsLink.movementMethod = LinkMovementMethod.getInstance()
            enrollmentPrimaryCtaBtn.text = content.termsPrimaryCtaLabel
            enrollmentPrimaryCtaBtn.setOnClickListener { viewModel.onSubmitClick() }
            enrollmentSecondaryCtaBtn.text = content.termsSecondaryCtaLabel
            enrollmentSecondaryCtaBtn.setOnClickListener { viewModel.onCloseClick() }
            enrollmentStepsTitle.text = fromHtml(content.stepsHeadline)
            // Each render submits the full converted step list again.
            adapter.submitList(content.steps.asListItems())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached after the base setup, once viewBinding can be used.
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        viewBinding.enrollmentStepsRecyclerView.adapter = adapter
    }
}
