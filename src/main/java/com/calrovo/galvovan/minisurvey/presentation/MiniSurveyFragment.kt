/*
 * Shows a mini survey one page at a time. When the view is created, it asks the view model to load
 * the first page using the fragment arguments. Each render of the view model's content either
 * updates the page view in place or builds a new page view drawn into the shared compose view.
 * Each render also sets the toolbar title and progress bar. It binds both the system back button
 * and the toolbar arrow to the page being rendered, so each of them calls the view model's go-back
 * handler with that page.
 */
package com.calrovo.galvovan.minisurvey.presentation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.zaldatix.ditto.Ditto
import com.zaldatix.ditto.theme.model.DittoDesignSystem
import com.zaldatix.ditto.theme.theme
import com.calrovo.galvovan.common.ext.capitalizeWordsLocalized
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.minisurvey.interactor.MiniSurveyAnswer
import com.calrovo.galvovan.minisurvey.presentation.databinding.FragmentMiniSurveyBinding
import com.calrovo.galvovan.minisurvey.presentation.views.MiniSurveyDatePickerPageView
import com.calrovo.galvovan.minisurvey.presentation.views.MiniSurveyDropDownPageView
import com.calrovo.galvovan.minisurvey.presentation.views.MiniSurveyErrorPageView
import com.calrovo.galvovan.minisurvey.presentation.views.MiniSurveyInputPageView
import com.calrovo.galvovan.minisurvey.presentation.views.MiniSurveyInterstitialPageView
import com.calrovo.galvovan.minisurvey.presentation.views.MiniSurveyLikertScalePageView
import com.calrovo.galvovan.minisurvey.presentation.views.MiniSurveyPageView
import com.calrovo.galvovan.minisurvey.presentation.views.MiniSurveyTextAreaPageView
import com.calrovo.galvovan.minisurvey.presentation.views.MultiSelectPageView
import com.calrovo.galvovan.minisurvey.presentation.views.SingleSelectPageView
import org.koin.androidx.viewmodel.ext.android.viewModel

class MiniSurveyFragment : BaseFragment<FragmentMiniSurveyBinding, MiniSurveyContent>() {

    override val viewModel by viewModel<MiniSurveyViewModel>()

    private var currentPage: MiniSurveyPageView<*, *>? = null
    private var onBackPressedCallback: OnBackPressedCallback? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments fall back to a fixed survey id and to false for both flags, and the
        // three values go straight to loadInitialPage.
        viewModel.loadInitialPage(
            arguments?.getString("surveyId")
                ?: "homeFitnessCheckIn_multiselecttest",
            arguments?.getBoolean("force") ?: false,
            arguments?.getBoolean("isHealthSurvey") ?: false,
        )
    }

    override fun viewBinding(inflater: LayoutInflater): FragmentMiniSurveyBinding =
        FragmentMiniSurveyBinding.inflate(inflater)

    override fun FragmentMiniSurveyBinding.render(
        content: MiniSurveyContent,
    ) {
        // A null current page leaves the screen untouched, with no change to the toolbar, back
        // handling or progress.
        content.currentPage?.let { page ->
            setupOnBackPressedCallback(page)

            miniSurveyToolbar.isVisible = true
            // The "surveyHeader" argument, or the default string when it is absent, is used only
            // when the page title is null or empty; otherwise the page title is shown with each
            // word capitalized for the current locale.
            miniSurveyToolbar.title =
                if (content.pageTitle.isNullOrEmpty()) {
                    arguments?.getString("surveyHeader") ?: getString(R.string.mini_survey_title)
                } else {
                    content.pageTitle.capitalizeWordsLocalized()
                }

            // update content if currently showing same page as incoming content
            if (currentPage?.content?.pageId == page.pageId) {
                // The cast lets the incoming page be assigned to a view whose content type is
                // unknown here; it relies on a matching page id meaning the view accepts this
                // page's content type.
                @Suppress("UNCHECKED_CAST")
                (currentPage as MiniSurveyPageView<*, MiniSurveyPageContent>?)?.content = page
            } else {
                // Each branch builds a new page view bound to miniComposeView, and a content type
                // not listed here throws at render time.
                when (page) {
                    is ErrorPageContent -> MiniSurveyErrorPageView(
                        requireActivity(),
                        page,
                        viewBinding.miniComposeView
                    )

                    is MultiSelectPageContent -> MultiSelectPageView(
                        requireActivity(),
                        viewModel,
                        page,
                        viewBinding.miniComposeView
                    )

                    is SingleSelectPageContent -> SingleSelectPageView(
                        viewModel,
                        page,
                        viewBinding.miniComposeView
                    )

                    is InputPageContent -> {
                        // Only the first answer picks the input variant: a TextArea first gives
                        // the text area page and a DatePicker first gives the date picker, while a
                        // null or empty answer list, or any other first answer, falls back to the
                        // plain input page.
                        if (page.answers?.isNotEmpty() == true && page.answers[0] is MiniSurveyAnswer.TextArea) {
                            MiniSurveyTextAreaPageView(requireActivity(), viewModel, page, viewBinding.miniComposeView)
                        } else if (page.answers?.isNotEmpty() == true && page.answers[0] is MiniSurveyAnswer.DatePicker) {
                            MiniSurveyDatePickerPageView(requireActivity(), viewModel, page, viewBinding.miniComposeView)
                        } else {
                            MiniSurveyInputPageView(requireActivity(), viewModel, page, viewBinding.miniComposeView)
                        }
                    }

                    is LikertScalePageContent -> MiniSurveyLikertScalePageView(
                        viewModel,
                        page,
                        viewBinding.miniComposeView,
                    )

                    is InterstitialPageContent -> MiniSurveyInterstitialPageView(
                        requireActivity(),
                        viewModel,
                        page,
                        viewBinding.miniComposeView
                    )

                    is DropDownPageContent -> MiniSurveyDropDownPageView(requireActivity(), viewModel, page, viewBinding.miniComposeView)

                    else -> throw RuntimeException("Unexpected content type")
                }
            }

            // Progress and toolbar navigation are refreshed on every render, including when the
            // same page was only updated in place.
            updateProgress(content.displayedProgress)
            updateToolbarNavigation(page)
        }
    }

    private fun setupOnBackPressedCallback(page: MiniSurveyPageContent) {
        // Removing the previous callback first keeps a single back handler registered, so back
        // always reports the page from the latest render rather than an earlier one.
        onBackPressedCallback?.remove()
        onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.onGoBackClick(page)
            }
        }.also {
            // Passing this fragment as the lifecycle owner ties the callback to the fragment's
            // lifecycle, and without an attached activity the callback is created but never
            // registered.
            activity?.onBackPressedDispatcher?.addCallback(this, it)
        }
    }

    private fun updateToolbarNavigation(page: MiniSurveyPageContent) =
        with(viewBinding) {
            // Without a context the toolbar icon and its click listener are left as they were.
            context?.let {
                showToolbarBackArrow(it, page)
            }
        }

    private fun showToolbarBackArrow(context: Context, page: MiniSurveyPageContent) {
        with(viewBinding.miniSurveyToolbar) {
            val drawerArrowDrawable = DrawerArrowDrawable(context).also {
                // White arrow on the ZALDATIX design system, black on any other.
                val color = ResourcesCompat.getColor(
                    this@MiniSurveyFragment.resources,
                    when (Ditto.theme.designSystem) {
                        DittoDesignSystem.ZALDATIX -> R.color.white
                        else -> R.color.black
                    },
                    null
                )

                it.color = color
                // At progress 1 the drawable draws a back arrow, while 0 would show the three-line
                // drawer icon.
                it.progress = 1f // Full arrow
            }
            navigationIcon = drawerArrowDrawable
            // The toolbar arrow uses the same go-back call and page as the system back button, so
            // both act alike.
            setNavigationOnClickListener {
                viewModel.onGoBackClick(page)
            }
        }
    }

    private fun updateProgress(progress: Int?) {
        with(viewBinding) {
            // With progress 40 the bar shows at 40. A null progress hides the bar with
            // isInvisible, which keeps its layout space, so the layout does not shift between
            // pages with and without progress.
            progress?.let {
                miniSurveyProgressBar.isVisible = true
                miniSurveyProgressBar.progress = it
            } ?: run { miniSurveyProgressBar.isInvisible = true }
        }
    }
}
