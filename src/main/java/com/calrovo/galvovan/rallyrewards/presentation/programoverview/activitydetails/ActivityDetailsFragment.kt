/*
 * Shows the detail screen for one rewards activity. A Koin view model, built from the navigation
 * arguments, supplies ActivityDetailsContent, and render copies it into the binding. render fills
 * the views only when the content is ready, and it hides the whole container otherwise.
 * populateViews runs a fixed series of setters. Most of them write text and also toggle visibility
 * from flags on the content, so each later render can show or hide sections again. Two item
 * adapters feed the sub-activity list and the completion-time list, and onStart forwards to the
 * view model.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.ClickInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.PageTag
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ToolbarOptions
import com.calrovo.galvovan.common.ui.ext.setAccessibilityHeadingCompat
import com.calrovo.galvovan.common.ui.ext.setVisibleElseGone
import com.calrovo.galvovan.common.ui.ext.visible
import com.calrovo.galvovan.common.ui.ext.gone
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.common.ui.lifecycle.viewScoped
import com.calrovo.galvovan.common.ui.recyclerview.VerticalMarginDecoration
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ItemListAdapter
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.databinding.FragmentPoActivityDetailsBinding
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails.attestation.AttestationDescription
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails.attestation.asListItems
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ActivityDetailsFragment :
    BaseFragment<FragmentPoActivityDetailsBinding, ActivityDetailsContent>() {

    /**
     * The navArgs delegate reads this fragment's arguments as ActivityDetailsFragmentArgs. They
     * are read on first access, so they must be present before the view model or the analytics
     * info is first touched.
     */
    private val navArgs: ActivityDetailsFragmentArgs by navArgs()

    /**
     * Koin passes these values to the view model definition as parameters. The lambda runs only
     * when viewModel is first accessed. ActivityDataInfo groups the activity's id and status with
     * its parent's id, status and start time, while the start time and configId are passed
     * separately.
     */
    override val viewModel: ActivityDetailsViewModel by viewModel {
        parametersOf(
            ActivityDataInfo(
                navArgs.activityId,
                navArgs.status,
                navArgs.parentId,
                navArgs.parentStatus,
                navArgs.parentStartLocalDateTime
            ),
            navArgs.startLocalDateTime,
            navArgs.configId
        )
    }

    /**
     * The same ClickInfo instance is placed in amplitudeEventInfo, so changing it changes what the
     * analytics info carries.
     */
    val clickInfo = ClickInfo("activity-card", "cta")
    /**
     * LazyThreadSafetyMode.NONE skips synchronization, so the first read must happen on a single
     * thread. It also means the value is fixed by the navigation arguments present at that first
     * read.
     */
    override val amplitudeEventInfo by lazy(LazyThreadSafetyMode.NONE) {
        AmplitudeEventInfo(
            screenName = "ActivityDetails",
            pageTags = listOf(PageTag.REWARDS),
            pageArgs = getPageArgs(navArgs.isAttestActivity),
            clickInfo = clickInfo
        )
    }

    /**
     * For example, true gives ["activityType=attest"] and false gives an empty list, so non-attest
     * activities add no page arguments.
     */
    private fun getPageArgs(isActivityAttest: Boolean): List<String> =
        if (isActivityAttest) listOf("activityType=attest") else emptyList()

    override fun viewBinding(inflater: LayoutInflater) =
        FragmentPoActivityDetailsBinding.inflate(inflater)

    // region Recyclerview Adapters
    private val subActivityAdapter: ItemListAdapter by viewScoped {
        // Each list has its own adapter, so calling submitList on one never disturbs the other.
        Item.listAdapter()
    }

    private val completionTimeAdapter: ItemListAdapter by viewScoped {
        Item.listAdapter()
    }

    // endregion

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarOptions(ToolbarOptions(title = getString(R.string.title_rally_po_activity_details)))
        // The sub-activity list gets a vertical margin decoration of 16. The completion-time list
        // below gets none.
        with(viewBinding.activityDetailsSubActivityRecyclerView) {
            adapter = subActivityAdapter
            addItemDecoration(
                VerticalMarginDecoration(
                    context,
                    16
                )
            )
        }
        with(viewBinding.activityDetailsRepeatableActivityCompleteTimeRecyclerView) {
            adapter = completionTimeAdapter
        }
    }

    override fun FragmentPoActivityDetailsBinding.render(content: ActivityDetailsContent) {
        // When the content is not ready, views keep whatever they last showed. Only the container
        // is hidden, so stale values reappear only once ready content is populated again.
        if (content.contentReady) {
            populateViews(this, content)
        }
        activityDetailsContainer.visibleOnlyIf(
            content.contentReady
        )
    }

    private fun populateViews(
        binding: FragmentPoActivityDetailsBinding,
        content: ActivityDetailsContent,
    ) {
        // The setters below each read only the content and the binding, not each other's results.
        // The padding update still runs last, after all sections are set.
        setHeroImg(binding, content)

        binding.activityDetailsHeader.text = content.headerText

        // mark the header as an accessibility heading
        binding.activityDetailsHeader.setAccessibilityHeadingCompat(true)

        setRewardAmount(binding, content)

        setCtaButtons(binding, content.primaryCta, content.secondaryCta)

        setTurnaroundTimeViews(binding, content)

        setFulfillmentView(binding, content)

        setActivityProgressView(binding, content.activityProgressData)

        setRepeatableSectionDividers(binding, content)

        setDetailTextViews(binding, content)

        binding.activityDetailsActivityDate.text = content.dateFormatted

        setFinePrintViews(binding, content)

        setWhatYouNeedToDoViews(binding, content)

        setBenefitOfThisActivityViews(binding, content)

        setAttestationViews(binding, content)

        setSubActivityRecyclerView(binding, content)

        setCompletionTimeRecyclerView(binding, content)

        updateScrollViewPadding(binding, content)
    }

    override fun onStart() {
        super.onStart()
        // This forwards every onStart to the view model, so it runs again each time the fragment
        // returns to the started state, not only on first display.
        viewModel.onStart()
    }

    /*
    Populate Views Functions
     */
    private fun setHeroImg(
        binding: FragmentPoActivityDetailsBinding,
        content: ActivityDetailsContent
    ) {
        // Glide loads the hero URL into the image view. The placeholder resource id is resolved
        // with a null theme. When placeholderImage is null, placeholder receives null instead of a
        // drawable.
        Glide
            .with(this)
            .load(content.heroImgUrl)
            .placeholder(
                content.placeholderImage?.let {
                    resources.getDrawable(
                        it,
                        null
                    )
                }
            )
            .into(binding.activityDetailsHeroImg)
    }

    private fun setRewardAmount(binding: FragmentPoActivityDetailsBinding, content: ActivityDetailsContent) {
        // All three conditions must hold. For example, showActivityAmount true, reward "" and
        // showRewardText true still hides both the value and the icon. The text is written only
        // when shown, so hidden views may keep old text.
        val show = content.showActivityAmount && !content.reward.isNullOrEmpty() && content.showRewardText
        if (show) binding.activityDetailsRewardValue.text = content.reward
        binding.activityDetailsRewardValue.visibleOnlyIf(show)
        binding.activityDetailsRewardIcon.visibleOnlyIf(show)
    }

    private fun setCtaButtons(
        binding: FragmentPoActivityDetailsBinding,
        primaryCta: CtaButtonData?,
        secondaryCta: CtaButtonData?
    ) {
        binding.activityDetailsPrimaryCtaBtn.apply {
            // Each render sets a new click listener that captures the current CtaButtonData, which
            // replaces the handler from any earlier content. A null CTA hides the button but keeps
            // its old label and listener.
            setVisibleElseGone(primaryCta != null)
            primaryCta?.let {
                text = primaryCta.label
                setOnClickListener { primaryCta.onClick() }
            }
        }
        binding.activityDetailsSecondaryCtaBtn.apply {
            setVisibleElseGone(secondaryCta != null)
            secondaryCta?.let {
                text = secondaryCta.label
                setOnClickListener { secondaryCta.onClick() }
            }
        }
    }

    private fun setTurnaroundTimeViews(
        binding: FragmentPoActivityDetailsBinding,
        content: ActivityDetailsContent
    ) {
        // The text is written only when the flag is set, while visibility always follows the flag.
        if (content.showActTurnaround) binding.activityDetailsTurnaroundTimeDescription.text = content.actTurnaround
        binding.activityDetailsTurnaroundTimeDescription.visibleOnlyIf(
            content.showActTurnaround
        )
    }

    private fun setFulfillmentView(
        binding: FragmentPoActivityDetailsBinding,
        content: ActivityDetailsContent
    ) {
        // This uses the same flag-then-visibility pattern as the turnaround time, driven by
        // showFulfillmentMessage.
        if (content.showFulfillmentMessage) binding.activityDetailsFulfillmentMessage.text =
            content.fulfillmentMessage
        binding.activityDetailsFulfillmentMessage.visibleOnlyIf(
            content.showFulfillmentMessage
        )
    }

    private fun setDetailTextViews(
        binding: FragmentPoActivityDetailsBinding,
        content: ActivityDetailsContent
    ) {
        // A null or empty detailsText hides both the title and the description.
        // setIsCollapsible(false) keeps the full text expanded, and link and phone taps are routed
        // to the view model.
        val show = !content.detailsText.isNullOrEmpty()
        if (show) {
            binding.activityDetailsDescription.apply {
                setText(content.detailsText.orEmpty())
                setIsCollapsible(false)
                setOnUrlClicked(viewModel::onDescriptionUrlClicked)
                setOnPhoneNumberClicked(viewModel::onDescriptionPhoneClicked)
            }
        }
        binding.activityDetailsTitle.visibleOnlyIf(show)
        binding.activityDetailsDescription.visibleOnlyIf(show)
        // The heading's content description is set on every render, even when the title is hidden.
        binding.activityDetailsTitle.contentDescription = getString(R.string.po_sub_header, getString(R.string.activity_details))
    }

    private fun setFinePrintViews(
        binding: FragmentPoActivityDetailsBinding,
        content: ActivityDetailsContent
    ) {
        // Showing fine print needs both the flag and non-empty text. The group, not just the text
        // view, is toggled.
        val show = content.showFinePrint && !content.finePrint.isNullOrEmpty()
        if (show) {
            binding.activityDetailsFinePrint.text = content.finePrint
        }
        binding.activityDetailsFinePrintGroup.visibleOnlyIf(
            show
        )
        binding.activityDetailsFinePrintHeader.contentDescription =
            getString(R.string.po_sub_header, getString(R.string.the_fine_print))
    }

    private fun setWhatYouNeedToDoViews(
        binding: FragmentPoActivityDetailsBinding,
        content: ActivityDetailsContent
    ) {
        // Visibility depends only on showWhatYouNeedToDo, not on whether text exists. A null text
        // leaves the previous text in place. The URL and phone handlers are reattached on every
        // render.
        binding.needToDoGroup.setVisibleElseGone(
            content.showWhatYouNeedToDo
        )
        content.whatYouNeedToDoText?.let {
            binding.activityDetailsNeedToDoDescription.setText(it)
        }
        binding.activityDetailsNeedToDoDescription.apply {
            setOnUrlClicked(viewModel::onWhatYouNeedToDoUrlClicked)
            setOnPhoneNumberClicked(viewModel::onWhatYouNeedToDoPhoneClicked)
        }
    }

    private fun setBenefitOfThisActivityViews(
        binding: FragmentPoActivityDetailsBinding,
        content: ActivityDetailsContent
    ) {
        // Like the section above, visibility follows the flag alone, and a null benefit text
        // leaves the earlier text shown.
        binding.activityDetailsBenefitsGroup.setVisibleElseGone(
            content.showBenefitOfThisActivity
        )
        content.benefitOfThisActivityText?.let {
            binding.activityDetailsBenefitsDescription.text = it
        }
    }

    private fun setAttestationViews(
        binding: FragmentPoActivityDetailsBinding,
        content: ActivityDetailsContent
    ) {
        // Only the WithDate variant configures the date view and the agreement field. The local
        // attestation value is captured by the listeners below, so they act on the content from
        // this render.
        if (content.attestation is AttestationDescription.WithDate) {
            val attestation = content.attestation
            binding.activityDetailsAttestWithDate.apply {
                prepareUI()
                setDateLabel(
                    attestation.dateLabel,
                    content.showSocialSubActivityCheckList
                )
                setSubmissionLabel(attestation.submissionLabel)
                trackAnalyticsEvent = { viewModel.trackDateIconSelectedAnalyticEvent() }
                // When onDateSelected rejects the picked date, the date error message is shown and
                // the validation result is set with true and no date. That true matches the
                // showDateError value passed in the non-error branch further down.
                dateSelectedListener = { date ->
                    if (!attestation.onDateSelected(date)) {
                        setDateErrorMessage(attestation.dateErrorMessage)
                        setDateValidationResult(true, null)
                    }
                }
                // The view model validates the entered date text. A false result means errors are
                // shown, so accessibility focus moves to the date picker to announce them.
                setOnCompletedClickListener {
                    val datePicker = getEditTextDate()
                    val showErrors = !viewModel.dateAttestationOnCompletedClicked(datePicker)

                    if (showErrors) {
                        setAccessibilityFocusOnDatePicker()
                    }
                }
                // The content-driven error uses dateValidationErrorMessage. The listener above
                // uses dateErrorMessage instead, so the two paths can show different texts.
                if (attestation.showDateError) {
                    setDateErrorMessage(attestation.dateValidationErrorMessage)
                    setDateValidationResult(true, null)
                } else {
                    setDateValidationResult(attestation.showDateError, attestation.validatedDate)
                }

                setSocialErrorMessage(attestation.showSocialActivityError)

                // The check list is set only when the flag is on. orEmpty turns null content into
                // an empty list before it is converted to items.
                if (content.showSocialSubActivityCheckList) {
                    setSocialActivityCheckList(content.socialSubActivityCheckListContent.orEmpty().asListItems(), attestation.socialActivityDescription)
                }
            }

            // The agreement field is shown only for non-empty text, with the same non-collapsible
            // setup and link routing as the description.
            val showAgreementField = !attestation.agreementField.isNullOrEmpty()
            if (showAgreementField) {
                binding.activityDetailsAgreementField.apply {
                    setText(attestation.agreementField.orEmpty())
                    setIsCollapsible(false)
                    setOnUrlClicked(viewModel::onDetailsAgreementUrlClicked)
                    setOnPhoneNumberClicked(viewModel::onDetailsAgreementPhoneClicked)
                }
            }
            binding.activityDetailsAgreementField.visibleOnlyIf(
                showAgreementField
            )
        }

        // For any other attestation variant, the date view is hidden while the agreement field's
        // visibility is left as it was.
        binding.activityDetailsAttestWithDate.visibleOnlyIf(
            content.attestation is AttestationDescription.WithDate
        )
    }

    private fun setActivityProgressView(binding: FragmentPoActivityDetailsBinding, activityProgressData: ActivityProgressData?) {
        // Null progress data makes every flag false, which hides the progress icons, status text,
        // repeatable header and icon.
        val showRepeatableActHeader = activityProgressData?.showRepeatableHeader ?: false
        val showCountTxt = activityProgressData?.showRURAText ?: false
        // Both a non-null completedCount and showCompleteCount are required. For example,
        // completedCount 2 with showCompleteCount true shows the progress, while a null
        // completedCount hides it whatever the flag says.
        val showProgressState = activityProgressData?.completedCount != null && activityProgressData.showCompleteCount
        binding.activityDetailsProgressIconsStatusView.setVisibleElseGone(showProgressState)
        binding.activityDetailsProgressStatusText.setVisibleElseGone(showProgressState)
        // Header visibility follows showRepeatableHeader, but its text is written only when
        // showRURAText is true. A visible header can therefore keep earlier text.
        binding.activityDetailsRepeatableActivityHeader.setVisibleElseGone(showRepeatableActHeader)
        binding.activityDetailsRepeatableIcon.setVisibleElseGone(showRepeatableActHeader)
        activityProgressData?.let {
            if (showProgressState) {
                binding.activityDetailsProgressStatusText.text = it.completedStatusText
                binding.activityDetailsProgressIconsStatusView.updateCompleteStatus(it.completedCount, it.maxCount, it.showIcon, false)
            }
            if (showCountTxt) {
                binding.activityDetailsRepeatableActivityHeader.text = it.RURAText
            }
        }
    }

    private fun setRepeatableSectionDividers(binding: FragmentPoActivityDetailsBinding, content: ActivityDetailsContent) {
        binding.activityDetailsTopDivider.setVisibleElseGone(content.showTopDivider)
        binding.activityDetailsMiddleDivider.setVisibleElseGone(content.showMiddleDivider)
        binding.activityDetailsBottomDivider.setVisibleElseGone(content.showBottomDivider)
    }

    private fun setSubActivityRecyclerView(binding: FragmentPoActivityDetailsBinding, content: ActivityDetailsContent) {
        // The list is resubmitted only while it is shown. A hidden list keeps its last items in
        // the adapter.
        if (content.showSubActivityList) {
            val items = content.subActivityListContent?.asListItems()
            subActivityAdapter.submitList(items)
        }
        binding.activityDetailsSubActivityRecyclerView.setVisibleElseGone(content.showSubActivityList)
    }

    private fun setCompletionTimeRecyclerView(binding: FragmentPoActivityDetailsBinding, content: ActivityDetailsContent) {
        // Visibility here depends on whether the list is null, not on a flag. An empty non-null
        // list still makes the view visible.
        content.completionTimeListContent?.let {
            val items = it.asCompletionTimeItems()
            completionTimeAdapter.submitList(items)
            binding.activityDetailsRepeatableActivityCompleteTimeRecyclerView.visible()
        } ?: binding.activityDetailsRepeatableActivityCompleteTimeRecyclerView.gone()
    }

    /*
    Helper Functions
     */
    private fun updateScrollViewPadding(
        binding: FragmentPoActivityDetailsBinding,
        content: ActivityDetailsContent
    ) {
        // Padding is removed only when a non-empty sub-activity list is shown without fine print
        if (
            content.showSubActivityList &&
            !content.subActivityListContent.isNullOrEmpty()
        ) {
            // For example, a shown non-empty sub-activity list with non-empty fine print keeps the
            // layout padding. The same list with fine print hidden or empty sets the padding to
            // zero.
            if (
                content.showFinePrint &&
                !content.finePrint.isNullOrEmpty()
            ) {
                /* do nothing - leave padding as is from xml */
            } else {
                // Padding is only ever cleared here and never restored by this class, so it stays
                // zero for the rest of this view's lifetime.
                binding.activityDetailsTopLevelConstraintLayout.setPadding(0, 0, 0, 0)
            }
        }
    }

    /**
     * This is a fixed tag string returned on every read.
     */
    override val viewTag: String
        get() = "acme:sample app:rewards:ActivityDetails"
}
