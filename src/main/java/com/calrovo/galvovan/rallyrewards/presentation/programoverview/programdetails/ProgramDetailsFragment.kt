/*
 * Shows a program's title, optional logo, description and a list of tracker widgets, all drawn
 * from one ProgramDetailsContent in render. onViewCreated attaches the adapter to the recycler and
 * sets the toolbar title, and onStart tells the Koin-provided view model to start. Taps on
 * description links and phone numbers are passed back to the view model rather than handled here.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.programdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ToolbarOptions
import com.calrovo.galvovan.common.ui.ext.setAccessibilityHeadingCompat
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.common.ui.lifecycle.viewScoped
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.databinding.FragmentProgramDetailsBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProgramDetailsFragment : BaseFragment<FragmentProgramDetailsBinding, ProgramDetailsContent>() {

    private val programDetailsViewModel by viewModel<ProgramDetailsViewModel>()

    /**
     * Created through viewScoped and attached in setupRecyclerView; render only replaces the list
     * it holds.
     */
    private val progressTrackerAdapter by viewScoped { Item.listAdapter() }

    override fun viewBinding(inflater: LayoutInflater) = FragmentProgramDetailsBinding.inflate(inflater)

    override val viewModel: ProgramDetailsViewModel
        get() = programDetailsViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        setToolbarOptions(ToolbarOptions(getString(R.string.title_program_details)))
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including returns to this screen, not only on first creation.
        viewModel.onStart()
    }

    override fun FragmentProgramDetailsBinding.render(content: ProgramDetailsContent) {
        with(content) {
            programDetailsLogo.visibleOnlyIf(showLogo)
            programDetailsTitle.text = title
            programDetailsTitle.setAccessibilityHeadingCompat(true)
            // Link and phone-number taps inside the description go to the view model instead of
            // opening anything directly.
            programDetailsDescription.setOnUrlClicked { url -> viewModel.onDescriptionUrlClicked(url) }
            programDetailsDescription.setOnPhoneNumberClicked { phoneNumber -> viewModel.onPhoneNumberClicked(phoneNumber) }
            programDetailsDescription.setText(description)
            programDetailsDescription.setIsCollapsible(false) // should always be expanded
            // A false showLogo loads no image. A null logoImage with showLogo true also loads
            // nothing. In both cases the view keeps whatever image it already had.
            if (content.showLogo) {
                when (val image = logoImage) {
                    is ProgramLogoImage.DrawableResource -> {
                        programDetailsLogo.setImageResource(image.resId)
                    }
                    is ProgramLogoImage.Url -> {
                        Glide.with(this@ProgramDetailsFragment)
                            .load(image.url)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(programDetailsLogo)
                    }
                    null -> Unit
                }
            }
            // Each tracker widget becomes one list item, so an empty list clears the recycler.
            progressTrackerAdapter.submitList(trackerWidgetsItemContents.map {
                it.asItem()
            })
        }
    }

    private fun setupRecyclerView() {
        viewBinding.programDetailsWidgetTrackerRecycler.layoutManager =
            LinearLayoutManager(requireContext())
        viewBinding.programDetailsWidgetTrackerRecycler.adapter = progressTrackerAdapter
    }
}
