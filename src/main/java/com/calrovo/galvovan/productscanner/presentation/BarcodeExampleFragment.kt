/*
 * Hosts the barcode example inside the ComposeView of a view-binding layout, wrapped in the Ditto
 * theme. The view model is obtained through Koin and carries only Unit as content, so render has
 * no data to draw from.
 */
package com.calrovo.galvovan.productscanner.presentation

import android.view.LayoutInflater
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.zaldatix.ditto.dittocompose.ditto.theme.DittoThemeContext
import com.calrovo.galvovan.common.ui.BackEventSource
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.productscanner.presentation.databinding.FragmentComposeBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class BarcodeExampleFragment : BaseFragment<FragmentComposeBinding, Unit>() {

    override val viewModel: BarcodeExampleViewModel by viewModel()

    override fun viewBinding(inflater: LayoutInflater): FragmentComposeBinding = FragmentComposeBinding.inflate(inflater)

    override fun FragmentComposeBinding.render(content: Unit) {
        viewBinding.composeView.apply {
            // Ties the composition to the view tree's lifecycle, so it is torn down with the
            // fragment's view and not kept until the fragment itself is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                DittoThemeContext {
                    // Every back action from this screen is sent to the view model with source
                    // HARDWARE.
                    BarcodeExample(navBackCallback = { viewModel.onBackEvent(BackEventSource.HARDWARE) })
                }
            }
        }
    }

}
