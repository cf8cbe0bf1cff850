/*
 * Shows the program FAQ page in a screen with a close toolbar and reports page analytics. Content
 * comes from POFAQViewModel and is drawn by render, which loads its URL into the binding's
 * faqContent view. The close button hands navigation back to the view model.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.faq

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.ImageButton
import androidx.core.view.children
import androidx.navigation.fragment.navArgs
import com.zaldatix.ditto.Ditto
import com.zaldatix.ditto.theme.getTheme
import com.zaldatix.ditto.theme.model.DittoDesignSystem
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobePageInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.PageTag
import com.calrovo.galvovan.common.ext.orTrue
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.databinding.FragmentPoFaqBinding
import kotlin.LazyThreadSafetyMode
import org.koin.androidx.viewmodel.ext.android.viewModel

class POFAQFragment : BaseFragment<FragmentPoFaqBinding, POFAQContent>() {

    override val viewModel: POFAQViewModel by viewModel()
    private val navArgs: POFAQFragmentArgs by navArgs()

    /**
     * Built on first access, so navArgs, which reads the fragment's arguments, is not touched
     * during construction; the click info passed in by navigation is attached to the event.
     */
    override val amplitudeEventInfo: AmplitudeEventInfo by lazy(LazyThreadSafetyMode.NONE) {
        AmplitudeEventInfo(
            "RenewRewardsFAQ",
            listOf(PageTag.REWARDS),
            clickInfo = navArgs.clickInfo,
        )
    }

    override val adobeEventInfo: AdobeEventInfo = AdobeEventInfo(
        adobePageInfo = AdobePageInfo(
            "uhc:rallyapp:wellness:rewards:FAQ",
            "wellness",
            "rewards",
        ),
    )

    override fun viewBinding(inflater: LayoutInflater): FragmentPoFaqBinding =
        FragmentPoFaqBinding.inflate(inflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.faqToolbar.apply {
            setNavigationIcon(
                if (Ditto.getTheme().designSystem == DittoDesignSystem.ZALDATIX) {
                    R.drawable.ic_close_white
                } else {
                    R.drawable.ic_close
                },
            )
            navigationContentDescription = resources.getString(R.string.close)
            // Closing goes through the view model, which navigates back.
            setNavigationOnClickListener {
                viewModel.onCloseClick()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Move accessibility focus to the toolbar's close button, retrying a few times
        viewBinding.faqToolbar.children.firstOrNull { it is ImageButton }?.let {
            var i = 0
            while (!it.isAccessibilityFocused.orTrue() && i < 3) {
                it.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                i++
            }
        }
    }

    override fun FragmentPoFaqBinding.render(content: POFAQContent) {
        // Loads whatever URL the content carries; the view model supplies it from a string
        // resource.
        faqContent.loadUrl(content.faqUrl)
    }
}
