/*
 * Hosts the chat screen and wires it to the file manager library. onCreate applies the library
 * theme before inflating the binding, then initialises FileManagerLibrary with this activity's
 * theme and a UHC flag derived from the injected configuration, and passes on the chat branding
 * colours. It registers a ChatLibrary close listener that finishes the activity, and onDestroy
 * clears that listener and de-initialises the file manager. getSystemService answers
 * "lcBrandingSystemService" with the injected branding, which the branded widgets and dialogs look
 * up through their context.
 */
package com.telreren.android.chat.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.telreren.android.chat.ChatLibrary
import com.telreren.android.chat.R
import com.telreren.android.chat.bundle.ChatLibraryBranding
import com.telreren.android.chat.bundle.ChatLibraryConfiguration
import com.telreren.android.chat.databinding.LcActivityChatBinding
import com.telreren.android.chat.di.ChatLibKoinComponent
import com.telreren.android.filemanager.FileManagerLibrary
import com.telreren.android.filemanager.bundle.FileManagerBranding
import com.telreren.android.filemanager.bundle.FileManagerLibraryConfiguration
import org.koin.core.component.inject

class ChatActivity : AppCompatActivity(), ChatLibKoinComponent {

  companion object {
    private val TAG = ChatActivity::class.java.simpleName
  }

  private lateinit var vBinding: LcActivityChatBinding
  private val chatLibraryBranding: ChatLibraryBranding by inject()
  private val chatLibraryConfiguration: ChatLibraryConfiguration by inject()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Runs before inflation so the inflated views resolve attributes from the library style.
    this.initTheme()

    //inflate view
    vBinding = LcActivityChatBinding.inflate(layoutInflater)
    setContentView(vBinding.root)

    // The UHC flag is true only when productVariant equals UHC; every other variant gives false.
    val filesLibraryConfiguration = FileManagerLibraryConfiguration(
      theme = this@ChatActivity.theme,
      isUhcConfiguration = chatLibraryConfiguration.productVariant == ChatLibraryConfiguration.ProductVariant.UHC
    )
    FileManagerLibrary.init(this@ChatActivity.applicationContext, filesLibraryConfiguration)
    FileManagerLibrary.setBranding(FileManagerBranding(
      primaryColor = chatLibraryBranding.primaryColor, primaryActivatedColor = chatLibraryBranding.primaryActivatedColor
    ))
    // Lets library code close this screen by calling the listener, which finishes the activity.
    ChatLibrary.setManuallyCloseActivityListener {
      finish()
    }

  }

  /**
   * Any view or dialog whose context is this activity gets the branding object for the custom key;
   * every other name falls through to the platform lookup.
   */
  override fun getSystemService(name: String): Any? {
    //injects service to be used by sub views to get branding information
    return if (name == "lcBrandingSystemService") {
      chatLibraryBranding
    } else {
      super.getSystemService(name)
    }
  }

  private fun initTheme() {
    // With force set to false, attributes the theme already defines keep their values and only
    // missing ones are filled from LibChatTheme.
    theme.applyStyle(R.style.LibChatTheme, false)
    supportActionBar?.hide()
    actionBar?.hide()
  }

  override fun onDestroy() {
    // Undoes the registrations from onCreate in reverse order before the activity is destroyed.
    ChatLibrary.setManuallyCloseActivityListener(null)
    FileManagerLibrary.deInit()
    super.onDestroy()
  }

}
