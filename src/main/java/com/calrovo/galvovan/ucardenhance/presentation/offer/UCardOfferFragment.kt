/*
 * Shows the U-card offers screen by inflating a layout that holds a Compose view and filling it
 * with the UCardOffers composable. Each UCardOffersContent passed to render sets the toolbar title
 * and rebuilds the offers inside the Ditto theme.
 */
package com.calrovo.galvovan.ucardenhance.presentation.offer

import android.view.LayoutInflater
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.zaldatix.ditto.dittocompose.ditto.theme.DittoThemeContext
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ToolbarOptions
import com.calrovo.galvovan.ucardenhance.presentation.databinding.FragmentUcardOfferBinding
import com.calrovo.galvovan.ucardenhance.presentation.offer.composable.UCardOffers
import org.koin.android.ext.android.inject

class UCardOfferFragment : BaseFragment<FragmentUcardOfferBinding, UCardOffersContent>() {
    /**
     * Koin's inject resolves this lazily, on first access.
     */
    override val viewModel: UCardOfferViewModel by inject()

    override fun viewBinding(inflater: LayoutInflater): FragmentUcardOfferBinding =
        FragmentUcardOfferBinding.inflate(inflater)

    override fun FragmentUcardOfferBinding.render(content: UCardOffersContent) {
        with(ucardOfferComposeView) {
            setToolbarOptions(
                ToolbarOptions(
                    title = content.title
                )
            )

            // Disposes the composition when the view tree's lifecycle owner is destroyed, rather
            // than when the view detaches.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            // Each render call replaces the previous composable content with one built from the
            // new content.
            setContent {
                DittoThemeContext {
                    UCardOffers(
                        modifier = Modifier.fillMaxSize(),
                        content = content
                    )
                }
            }
        }
    }
}
