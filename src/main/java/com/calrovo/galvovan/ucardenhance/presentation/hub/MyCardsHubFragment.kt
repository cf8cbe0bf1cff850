/*
 * Hosts the card hub screen. The navigation arguments supply the toFlexCardHub flag, and Koin
 * passes that flag to MyCardsHubViewModel when it creates the view model. viewBinding inflates the
 * layout with a generic title. render then applies each MyCardsHubContent: it updates the toolbar
 * title and draws MyCardHub in Compose.
 */
package com.calrovo.galvovan.ucardenhance.presentation.hub

import android.view.LayoutInflater
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.navArgs
import com.zaldatix.ditto.dittocompose.ditto.theme.DittoThemeContext
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ToolbarOptions
import com.calrovo.galvovan.ucardenhance.presentation.R
import com.calrovo.galvovan.ucardenhance.presentation.databinding.FragmentMyCardsHubBinding
import com.calrovo.galvovan.ucardenhance.presentation.hub.composable.MyCardHub
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class MyCardsHubFragment : BaseFragment<FragmentMyCardsHubBinding, MyCardsHubContent>(

) {

    private val args by navArgs<MyCardsHubFragmentArgs>()

    /**
     * Koin creates the view model lazily, so args is read only when the view model is first
     * accessed.
     */
    override val viewModel: MyCardsHubViewModel by viewModel { parametersOf(args.toFlexCardHub) }

    override fun viewBinding(inflater: LayoutInflater): FragmentMyCardsHubBinding {

        val binding = FragmentMyCardsHubBinding.inflate(inflater)

        // This fixed title shows until render replaces it with content.title.
        setToolbarOptions(ToolbarOptions(title = resources.getString(R.string.title_ucard_hub)))

        return binding
    }

    override fun FragmentMyCardsHubBinding.render(content: MyCardsHubContent) {

        //Set toolbar title to represent specific card type.
        setToolbarOptions(ToolbarOptions(title = content.title))

        val composeView = ucardHubComposeView

        // Disposes the composition when the view tree's lifecycle owner is destroyed, so it does
        // not outlive the fragment's view.
        composeView.setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )

        // Each render call replaces the composed UI with the latest content.
        composeView.setContent {
            DittoThemeContext {
                //Display the card hub
                MyCardHub(content = content, viewModel = viewModel)
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, including when the user returns to this screen.
        viewModel.onStart()
    }
}
