/*
 * Shows a screen that asks the user to connect Google Fit, with the content's header text as the
 * toolbar title. Cancel hands the back action to the view model. Connect asks the view model for a
 * request and, only when one comes back, starts Google Fit authorization from this fragment with
 * that request's code. The view model is shared with the host activity's scope.
 */
package com.calrovo.galvovan.devices.presentation.googlefit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ToolbarOptions
import com.calrovo.galvovan.common.ui.ext.setAccessibilityHeadingCompat
import com.calrovo.galvovan.devices.presentation.databinding.FragmentAuthorizeGoogleFitBinding
import com.calrovo.galvovan.googlefit.client.GoogleFitApiClient
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class AuthorizeGoogleFitFragment :
    BaseFragment<FragmentAuthorizeGoogleFitBinding, GoogleFitContent>() {

    override val viewModel: AuthorizeGoogleFitViewModel by sharedViewModel()
    private val googleFitClient by inject<GoogleFitApiClient>()

    override fun viewBinding(inflater: LayoutInflater): FragmentAuthorizeGoogleFitBinding =
        FragmentAuthorizeGoogleFitBinding.inflate(inflater)

    /**
     * Only the toolbar follows the content; the rest of the layout is left unchanged.
     */
    override fun FragmentAuthorizeGoogleFitBinding.render(content: GoogleFitContent) {
        setToolbarOptions(ToolbarOptions(content.headerText))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewBinding.let {
            super.onViewCreated(view, savedInstanceState)

            it.tvTitleTv.setAccessibilityHeadingCompat(true)
            it.bCancel.setOnClickListener {
                viewModel.onBackClicked()
            }

            it.bConnect.setOnClickListener {
                // Inside this lambda, it means the returned request, not the binding; a null
                // result starts no authorization.
                viewModel.onConnectClicked()?.let {
                    googleFitClient.authorizeGoogleFit(this, it.requestCode)
                }
            }
        }
    }
}
