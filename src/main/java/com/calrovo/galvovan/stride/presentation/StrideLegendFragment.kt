/*
 * Shows the calendar icon legend as a dialog styled with its own theme. Creating the view first
 * reports a page-start analytics event through the view model, then inflates the binding. Once the
 * view exists, the close button dismisses the dialog and the heading is marked as an accessibility
 * heading. Each resume posts a delayed focus event to the close button. The binding is held only
 * from onCreateView until onDestroyView.
 */
package com.calrovo.galvovan.stride.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.fragment.app.DialogFragment
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobePageInfo
import com.calrovo.galvovan.common.ui.ext.setAccessibilityHeadingCompat
import com.calrovo.galvovan.stride.presentation.databinding.FragmentStrideLegendBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class StrideLegendFragment : DialogFragment() {
    private val viewModel: StrideLegendViewModel by viewModel()
    private var viewBinding: FragmentStrideLegendBinding? = null
    override fun getTheme(): Int {
        return R.style.StrideLegendFragmentDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This runs on every view creation, so each recreation of the view reports the page again.
        viewModel.onStartEvent(
            adobeEventInfo = AdobeEventInfo(
                adobePageInfo = AdobePageInfo(
                    pageName = "example:sampleapp:wellness:rewards:activity detail:step activity:calendar icon legend",
                    siteSectionL1 = "wellness",
                    siteSectionL2 = "rewards"
                )
            )
        )
        val binding = FragmentStrideLegendBinding.inflate(inflater, container, false).also {
            // The binding is kept so onViewCreated, onResume and onDestroyView can reach the
            // views; it is nullable because it exists only while the view does.
            viewBinding = it
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding?.also { binding ->
            binding.legendClose.setOnClickListener { dismiss() }
            binding.calendarIconLegendHeadingTv.setAccessibilityHeadingCompat(true)
        }
    }

    override fun onResume() {
        super.onResume()
        // Move accessibility focus to the close button after a short delay
        viewBinding?.also { binding ->
            binding.legendClose.postDelayed({
                binding.legendClose.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            }, ACCESSIBILITY_FOCUS_DELAY_MS)
        }
    }

    override fun onDestroyView() {
        // The binding is cleared before super so the fragment holds no views after they are
        // destroyed, and the later null-safe calls then do nothing.
        viewBinding = null
        super.onDestroyView()
    }

    companion object {
        /**
         * This is the delay, in milliseconds, for the focus event posted in onResume.
         */
        private const val ACCESSIBILITY_FOCUS_DELAY_MS = 1000L
    }
}
