/*
 * Shows a balance's details by reading the credit type from the navigation arguments and passing
 * it to a Koin-created view model. The view model is told on each start, and render draws a
 * BalanceDetailsContent into a Compose view inside the Ditto theme. States with showContent false
 * change nothing, so any earlier title and compose content stay in place.
 */
package com.calrovo.galvovan.ucardenhance.presentation.balancedetails

import android.view.LayoutInflater

import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.navArgs

import com.zaldatix.ditto.dittocompose.ditto.theme.DittoThemeContext
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ToolbarOptions
import com.calrovo.galvovan.ucardenhance.presentation.balancedetails.compopsable.BalanceDetails
import com.calrovo.galvovan.ucardenhance.presentation.databinding.FragmentBalanceDetailsBinding

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class BalanceDetailsFragment : BaseFragment<FragmentBalanceDetailsBinding, BalanceDetailsContent>() {

    private val navArgs by navArgs<BalanceDetailsFragmentArgs>()
    /**
     * Parsed lazily, so the arguments are read only when the view model is first requested and the
     * fragment has its arguments.
     */
    private val creditType by lazy { CreditType.parse(navArgs.creditType) }

    override val viewModel: BalanceDetailsViewModel by viewModel { parametersOf(creditType) }

    override fun viewBinding(inflater: LayoutInflater): FragmentBalanceDetailsBinding {
        return FragmentBalanceDetailsBinding.inflate(inflater).apply {
            // Default toolbar options apply until content with a title is rendered.
            setToolbarOptions(ToolbarOptions())
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, not only on first creation, including when the user returns to
        // this fragment.
        viewModel.onStart()
    }

    override fun FragmentBalanceDetailsBinding.render(content: BalanceDetailsContent) {
        if (content.showContent) {
            setToolbarOptions(ToolbarOptions(content.title))
            ucardBalanceDetailsComposeView.apply {
                // Disposes the composition when the view tree's lifecycle is destroyed, so it
                // follows the fragment's view rather than the window.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    DittoThemeContext {
                        BalanceDetails(content)
                    }
                }
            }
        }
    }
}
