/*
 * Supplies a fragment whose whole view is the inflated loading layout, with no state or logic of
 * its own.
 */
package com.telreren.android.filemanager.ui.loading

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.telreren.android.filemanager.databinding.LfmFragmentLoadingBinding

/**
 * Fragment showing the loading layout.
 */
class LoadingFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout is inflated without the container, leaving attachment to the fragment
        // manager.
        return LfmFragmentLoadingBinding.inflate(inflater).root
    }
}
