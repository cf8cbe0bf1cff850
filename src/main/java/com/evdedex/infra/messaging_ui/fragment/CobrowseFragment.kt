/*
 * Shows a web page full screen inside the host's fragment, set up from the arguments that
 * newInstance stores. onCreateView reads those arguments, builds a WebView with JavaScript on, and
 * loads the stored URL. Media autoplay depends on the video flag. The page's permission requests
 * are answered in code: camera and microphone are granted, anything else is dropped. The dialog id
 * key uses the same string as the extra that CobrowseUtils puts on its close broadcast.
 */
package com.evdedex.infra.messaging_ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment

/**
 * Shows the agent's co-browse (or video call) session: the session page at the invitation's URL,
 * in a web view with the device's camera and microphone left to the page.
 */
class CobrowseFragment : Fragment() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Throws when the fragment has no arguments, so it must be created through newInstance.
        val args = requireArguments()
        return WebView(requireContext()).apply {
            tag = "lp_cobrowse_session"
            settings.javaScriptEnabled = true
            // A video call lets media start without a tap (flag true gives false here); for
            // co-browse the page's media waits for a user gesture.
            settings.mediaPlaybackRequiresUserGesture = !args.getBoolean(ARG_IS_VIDEO)
            // With a WebViewClient set, links the page follows load in this web view instead of
            // leaving the app.
            webViewClient = WebViewClient()
            webChromeClient = object : WebChromeClient() {
                override fun onPermissionRequest(request: PermissionRequest) {
                    // Keeps only camera and microphone from what the page asks; a request for
                    // video capture plus another resource is granted video capture alone.
                    val media = request.resources.filter {
                        it == PermissionRequest.RESOURCE_VIDEO_CAPTURE || it == PermissionRequest.RESOURCE_AUDIO_CAPTURE
                    }.toTypedArray()
                    // A request left with nothing to grant is denied rather than granted an empty
                    // set.
                    if (media.isEmpty()) request.deny() else request.grant(media)
                }
            }
            // A missing URL arrives as an empty string, because loadUrl takes a non-null value.
            loadUrl(args.getString(ARG_URL).orEmpty())
        }
    }

    companion object {
        private const val ARG_URL = "cobrowse.url"
        private const val ARG_DIALOG_ID = "cobrowse.dialog_id"
        private const val ARG_BRAND_ID = "cobrowse.brand_id"
        private const val ARG_IS_VIDEO = "cobrowse.is_video"

        @JvmStatic
        fun newInstance(url: String, dialogId: String, brandId: String, isVideoCall: Boolean) = CobrowseFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_URL, url)
                putString(ARG_DIALOG_ID, dialogId)
                putString(ARG_BRAND_ID, brandId)
                putBoolean(ARG_IS_VIDEO, isVideoCall)
            }
        }
    }
}
