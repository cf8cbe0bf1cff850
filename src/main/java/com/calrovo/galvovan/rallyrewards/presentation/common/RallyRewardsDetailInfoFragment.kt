/*
 * Shows a detail info screen whose texts depend on the type passed as a navigation argument. The
 * type goes to the view model when it is created, and the view model builds the texts. render
 * copies each content field into its own text view. The close button only forwards the click to
 * the view model.
 */
package com.calrovo.galvovan.rallyrewards.presentation.common

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.navigation.fragment.navArgs
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.rallyrewards.presentation.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class RallyRewardsDetailInfoFragment : BaseFragment<RallyRewardsDetailInfoContent>() {

    private val navArgs by navArgs<RallyRewardsDetailInfoFragmentArgs>()

    @LayoutRes
    override val layoutId = R.layout.fragment_rally_rewards_detail_info

    /**
     * The type is read from the navigation arguments as the view model's constructor parameter, so
     * the argument must be present when the view model is first accessed.
     */
    override val viewModel by viewModel<RallyRewardsDetailInfoViewModel> {
        parametersOf(navArgs.type)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Inside onViewCreated the view already exists, so the non-null assertion holds here.
        this.view!!.findViewById<ImageView>(R.id.close_btn).setOnClickListener {
            viewModel.onCloseClick()
        }
    }

    /**
     * All three texts are overwritten on every call, so an empty content clears them.
     */
    override fun render(content: RallyRewardsDetailInfoContent) {
        view!!.findViewById<TextView>(R.id.title).text = content.title
        view!!.findViewById<TextView>(R.id.body_first).text = content.firstBody
        view!!.findViewById<TextView>(R.id.body_second).text = content.secondBody
    }
}
