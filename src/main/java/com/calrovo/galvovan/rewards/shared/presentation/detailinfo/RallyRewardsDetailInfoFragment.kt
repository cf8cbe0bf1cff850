/*
 * Shows a rewards info screen whose text comes from a view model built for the type named in the
 * navigation arguments. The raw type from the arguments is parsed into RallyRewardsDetailInfoType
 * and passed to Koin as the view model's parameter. render copies the three content strings into
 * the binding's views. The close button hands off to the view model.
 */
package com.calrovo.galvovan.rewards.shared.presentation.detailinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.navigation.fragment.navArgs
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.rewards.shared.presentation.databinding.FragmentRallyRewardsDetailInfoBinding
import com.calrovo.galvovan.rewards.shared.presentation.models.RallyRewardsDetailInfoType
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class RallyRewardsDetailInfoFragment :
    BaseFragment<FragmentRallyRewardsDetailInfoBinding, RallyRewardsDetailInfoContent>() {

    private val navArgs: RallyRewardsDetailInfoFragmentArgs by navArgs()

    override val viewModel: RallyRewardsDetailInfoViewModel by viewModel {
        // The type is parsed only when the view model is first created, so the fragment's
        // arguments must already be set by then.
        parametersOf(RallyRewardsDetailInfoType.parse(navArgs.type))
    }

    override fun viewBinding(inflater: LayoutInflater) =
        FragmentRallyRewardsDetailInfoBinding.inflate(inflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.closeBtn.setOnClickListener {
            viewModel.onCloseClick()
        }
    }

    /**
     * Each content field maps to exactly one text view.
     */
    override fun FragmentRallyRewardsDetailInfoBinding.render(
        content: RallyRewardsDetailInfoContent
    ) {
        title.text = content.title
        bodyFirst.text = content.firstBody
        // For sweepstakes secondBody stays empty, so this view then shows no text.
        bodySecond.text = content.secondBody
    }
}
