/*
 * Shows a modal learn-more screen whose view model is created from the navigation arguments.
 * Rendering copies the view model's content into the toolbar title, the summary, the description
 * and an optional FAQ link. The close button, the toolbar's navigation icon and the FAQ text all
 * pass their clicks to the view model, which decides what happens next. When the screen starts, it
 * tries to move accessibility focus onto the toolbar's close button.
 */
package com.calrovo.galvovan.devices.presentation.manager.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.ImageButton
import androidx.core.view.children
import androidx.navigation.fragment.navArgs
import com.calrovo.galvovan.common.ext.orTrue
import com.calrovo.galvovan.common.model.HostAppConfiguration
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.devices.presentation.R
import com.calrovo.galvovan.devices.presentation.databinding.FragmentTrackerLearnMoreBinding
import com.calrovo.galvovan.devices.presentation.devicesetup.LearnMoreContent
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class LearnMoreFragment : BaseFragment<FragmentTrackerLearnMoreBinding, LearnMoreContent>() {

    private val navArgs: LearnMoreFragmentArgs by navArgs()
    /**
     * The Koin parameters are positional, with the tracker name first and the entry-page flag
     * second.
     */
    override val viewModel: LearnMoreViewModel by viewModel {
        parametersOf(navArgs.trackerName, navArgs.isEntryPage)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(viewBinding) {
        super.onViewCreated(view, savedInstanceState)

        closeBtn.setOnClickListener {
            viewModel.onCloseBtnClick()
        }

        // getOrNull yields null when no HostAppConfiguration is registered, and null falls to the
        // ic_close branch. Only UHC gets the white icon.
        val partner = getKoin().getOrNull<HostAppConfiguration>()
        val navigationIcon = if (partner == HostAppConfiguration.UHC) {
            R.drawable.ic_close_white
        } else {
            R.drawable.ic_close
        }

        header.modalToolbar.apply {
            setNavigationIcon(navigationIcon)
            setNavigationContentDescription(getString(R.string.close))
            setNavigationOnClickListener {
                viewModel.onCloseBtnClick()
            }
        }

        faqTv.setOnClickListener {
            viewModel.onFaqBtnClick()
        }
    }

    override fun viewBinding(inflater: LayoutInflater) = FragmentTrackerLearnMoreBinding.inflate(inflater)

    override fun onStart() {
        super.onStart()
        // Move accessibility focus to the toolbar's navigation (close) button
        val closeButton = viewBinding.header.modalToolbar.children.firstOrNull { it is ImageButton }
        var attempts = 0
        // A missing button makes the focused check null, and orTrue turns that into true, so the
        // loop is skipped. Otherwise up to 3 focus events are sent, stopping early once the button
        // reports focus.
        while (!closeButton?.isAccessibilityFocused.orTrue() && attempts < 3) {
            closeButton?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            attempts++
        }
    }

    override fun FragmentTrackerLearnMoreBinding.render(content: LearnMoreContent) {
        header.modalToolbar.title = content.headerText
        summary.text = content.summaryText
        descriptionTv.text = content.descriptionText
        faqTv.visibleOnlyIf(content.isFaqEnabled)
        faqTv.text = content.faqText
    }
}
