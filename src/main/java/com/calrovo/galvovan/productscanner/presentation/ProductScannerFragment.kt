/*
 * Hosts the product scanner screen as a fragment that shows a Compose UI inside a view-binding
 * layout. Its view model is built with the navigation flag saying whether this screen is the start
 * destination. The fragment forwards onStart, onResume and onStop to the view model, and each
 * render call shows the given content.
 */
package com.calrovo.galvovan.productscanner.presentation

import android.view.LayoutInflater
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.navArgs
import com.zaldatix.ditto.Ditto
import com.zaldatix.ditto.dittocompose.ditto.theme.DittoThemeContext
import com.zaldatix.ditto.theme.model.DittoDesignSystem
import com.zaldatix.ditto.theme.theme
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ToolbarOptions
import com.calrovo.galvovan.productscanner.presentation.databinding.FragmentComposeBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ProductScannerFragment : BaseFragment<FragmentComposeBinding, ProductScannerContent>() {

    private val navArgs: ProductScannerFragmentArgs by navArgs()
    /**
     * The lambda reads navArgs only when the view model is first requested, once the fragment's
     * arguments exist, and passes the flag as a constructor parameter.
     */
    override val viewModel: ProductScannerViewModel by viewModel {
        parametersOf(navArgs.isStartDestination)
    }
    override fun viewBinding(inflater: LayoutInflater): FragmentComposeBinding {
        val viewBinding = FragmentComposeBinding.inflate(inflater)
        val toolbarOptions = ToolbarOptions(
            getString(R.string.product_scanner_screen_title),
            if (Ditto.theme.designSystem == DittoDesignSystem.ZALDATIX) {
                R.drawable.ic_close_white
            } else {
                R.drawable.ic_close
            }
        )
        setToolbarOptions(toolbarOptions)
        return viewBinding
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun FragmentComposeBinding.render(content: ProductScannerContent) {
        with(viewBinding.composeView) {
            // The composition is disposed with the view tree's lifecycle, so it is released when
            // the fragment's view is destroyed rather than the fragment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // Calling setContent again replaces the earlier composition, so only the latest
            // content is shown.
            setContent {
                DittoThemeContext {
                    ProductScanner(
                        content = content,
                        viewModel = viewModel,
                        refreshPageAfterScanning = {
                            viewModel.refreshPageAfterScanning(it)
                        }
                    )
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    override fun onStop() {
        super.onStop()
        viewModel.onStop()
    }
}
