/*
 * Shows capture hints for the current file source by filling in or hiding rows of the inflated
 * layout. Setup runs in onViewCreated, using the binding the base class creates. The toolbar's
 * back arrow forwards to the activity's back handling. The hints view model's state flow then
 * picks which set of hints to apply. The continue button takes its animation flag from the shared
 * view model and reports clicks to it.
 */
package com.telreren.android.filemanager.ui.hints

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import com.telreren.android.filemanager.R
import com.telreren.android.filemanager.databinding.LfmFragmentHintsBinding
import com.telreren.android.filemanager.di.FileManagerLibKoinComponent
import com.telreren.android.filemanager.ui.FileManagerViewModel
import com.telreren.android.filemanager.ui.base.BaseFragment
import com.telreren.android.filemanager.utils.FileSourceType
import kotlinx.coroutines.flow.collect
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * This fragment display useful information to assist the user in their document capture task.
 */
internal class HintsFragment :
    BaseFragment<LfmFragmentHintsBinding>(),
    FileManagerLibKoinComponent {
    /**
     * Shared with the host activity, so the continue click reaches the same instance that other
     * screens use.
     */
    private val fileManagerViewModel: FileManagerViewModel by sharedViewModel()
    private val hintsViewModel: HintsViewModel by viewModel()

    override fun viewBinding(layoutInflater: LayoutInflater) = LfmFragmentHintsBinding.inflate(
        layoutInflater
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vBinding.attachmentsToolbar.setNavigationIcon(R.drawable.lfm_ic_baseline_arrow_back_24)
        vBinding.attachmentsToolbar.navigationContentDescription =
            getString(R.string.lfm_accessibility_back_button)
        vBinding.attachmentsToolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        ViewCompat.setAccessibilityHeading(vBinding.titleToolbarTextView, true)

        // Scoped to the view lifecycle, so collection stops before onDestroyView clears the
        // binding.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            hintsViewModel.uiState.collect {
                // Any other source leaves the layout as inflated; both branches only set text or
                // hide views and never show them again.
                when (it) {
                    FileSourceType.Camera -> cameraHints()
                    FileSourceType.FilePicker -> filePickerHints()
                    else -> Unit
                }
            }
        }

        // The button reads this flag on every touch to decide whether to scale.
        vBinding.continueButton.useRDSAnimation = fileManagerViewModel.isRDSAnimationEnabled()
        vBinding.continueButton.setOnClickListener {
            fileManagerViewModel.continueClicked()
        }
    }

    private fun filePickerHints() {
        // Each name becomes one line, so two names give the lfm_bullet string plus the first name,
        // a newline, then the bullet plus the second name.
        vBinding.acceptedFormatsListTextView.text = hintsViewModel.mimeTypesNames.joinToString("\n") { value ->
            getString(R.string.lfm_bullet) + value
        }
        vBinding.maxSizeTextView.text = getString(R.string.lfm_max_file_size, hintsViewModel.maxFileSize)
        vBinding.wellLitTextView.visibility = View.GONE
        vBinding.wellLitImageView.visibility = View.GONE
        vBinding.deviceSteadyTextView.visibility = View.GONE
        vBinding.deviceSteadyImageView.visibility = View.GONE
        vBinding.documentVisibleTextView.visibility = View.GONE
        vBinding.documentVisibleImageView.visibility = View.GONE
    }

    /**
     * Hides the accepted formats and max size rows, keeping the well lit, device steady and
     * document visible rows as inflated.
     */
    private fun cameraHints() {
        vBinding.acceptedFormatsListTextView.visibility = View.GONE
        vBinding.maxSizeTextView.visibility = View.GONE
        vBinding.maxSizeImageView.visibility = View.GONE
        vBinding.acceptedFormatsTitleTextView.visibility = View.GONE
        vBinding.acceptedFormatsTitleImageView.visibility = View.GONE
    }
}
