/*
 * Shows a card's transactions screen: the navigation arguments give the card type, which both
 * builds the view model through Koin parameters and picks the toolbar title. Each content update
 * is drawn into a Compose view only once showContent is true, and the view model hears of every
 * onStart.
 */
package com.calrovo.galvovan.ucardenhance.presentation.transactions

import android.view.LayoutInflater
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.navArgs
import com.zaldatix.ditto.dittocompose.ditto.theme.DittoThemeContext
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ToolbarOptions
import com.calrovo.galvovan.ucard.interactor.model.CardType
import com.calrovo.galvovan.ucardenhance.presentation.R
import com.calrovo.galvovan.ucardenhance.presentation.databinding.FragmentTransactionsBinding
import com.calrovo.galvovan.ucardenhance.presentation.transactions.composable.Transactions
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class TransactionsFragment : BaseFragment<FragmentTransactionsBinding, TransactionsContent>() {
    private val navArgs: TransactionsFragmentArgs by navArgs()

    override val viewModel: TransactionsViewModel by viewModel {
        // The cardType string is parsed to a CardType and passed with the start-destination flag,
        // in that order, as the view model's parameters.
        parametersOf(CardType.parse(navArgs.cardType), navArgs.isStartDestination)
    }

    override fun viewBinding(inflater: LayoutInflater) =
        FragmentTransactionsBinding.inflate(inflater).apply {
            // Any other string, including an unknown one, falls back to the flex card title.
            val toolbarTitle = if (navArgs.cardType == CardType.UCARD.value) {
                R.string.title_ucard_transactions
            } else {
                R.string.title_flex_card_transactions
            }

            val options = ToolbarOptions(
                resources.getString(toolbarTitle)
            )
            setToolbarOptions(options)
        }

    override fun FragmentTransactionsBinding.render(content: TransactionsContent) {
        // Until showContent is true, nothing is set on the compose view and it stays empty.
        if (!content.showContent) return
        transactionsComposeView.apply {
            // Dispose the Composition when the view tree's lifecycle owner is destroyed
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // Each render calls setContent again, so the composition is rebuilt from the latest
            // content.
            setContent {
                DittoThemeContext {
                    Transactions(content = content, viewModel = viewModel)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, not just the first, so the view model can refresh whenever the
        // screen becomes visible again.
        viewModel.onStart()
    }
}
