/*
 * Shows one FAQ answer as a header and a body text. The two strings come from the navigation
 * arguments and are passed as parameters to the view model. The view model's content is then drawn
 * into two text views.
 */
package com.calrovo.galvovan.devices.presentation.faq

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.navigation.fragment.navArgs
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.devices.presentation.databinding.FragmentFaqDetailsBinding
import com.calrovo.galvovan.devices.presentation.devicesetup.FaqAnswersContent
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class FaqAnswerPageFragment :
    BaseFragment<FragmentFaqDetailsBinding, FaqAnswersContent>() {
    /**
     * navArgs builds the arguments lazily from the fragment's argument bundle on first access.
     */
    private val args by navArgs<FaqAnswerPageFragmentArgs>()

    override val viewModel by viewModel<FaqAnswerPageViewModel> {
        // Both parameters are Strings, passed as header first and body second.
        parametersOf(args.headerText, args.bodyText)
    }

    override fun viewBinding(inflater: LayoutInflater) = FragmentFaqDetailsBinding.inflate(inflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Reads viewBinding before the base onViewCreated runs.
        viewBinding
        super.onViewCreated(view, savedInstanceState)
    }

    override fun FragmentFaqDetailsBinding.render(content: FaqAnswersContent) {
        faqDetailsHeaderText.text = content.headerText
        faqDetailsBodyText.text = content.bodyText
    }
}
