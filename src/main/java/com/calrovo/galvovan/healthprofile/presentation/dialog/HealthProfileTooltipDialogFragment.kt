/*
 * Shows a dismissable dialog listing tooltip entries, each pairing a title with a body.
 * newInstance stores the two string arrays in the fragment arguments under "titles" and "bodies",
 * and the navArgs delegate reads them back through
 * HealthProfileTooltipDialogFragmentArgs.fromBundle. onCreateView inflates and keeps the binding,
 * onViewCreated sets up the list and submits the entries, and onDestroyView drops the binding. The
 * arrays are read by index, so bodies needs at least as many entries as titles.
 */
package com.calrovo.galvovan.healthprofile.presentation.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrovo.galvovan.common.ui.lifecycle.viewScoped
import com.calrovo.galvovan.common.ui.recyclerview.VerticalMarginDecoration
import com.calrovo.galvovan.healthprofile.presentation.R
import com.calrovo.galvovan.healthprofile.presentation.databinding.DialogHealthprofileTooltipInfoBinding
import com.calrovo.galvovan.healthprofile.presentation.main.HealthProfileToolTipItemContent
import com.calrovo.galvovan.healthprofile.presentation.main.HealthProfileTooltipItem
import com.calrovo.galvovan.items.Item

class HealthProfileTooltipDialogFragment : DialogFragment() {
    companion object {
        fun newInstance(
            titlesArr: Array<String?>,
            bodiesArr: Array<String?>
        ): HealthProfileTooltipDialogFragment {
            val result = HealthProfileTooltipDialogFragment()
            val bundle = Bundle()
            // These keys must match the ones fromBundle reads, or it throws because a required
            // argument is missing.
            bundle.putStringArray("titles", titlesArr)
            bundle.putStringArray("bodies", bodiesArr)
            result.arguments = bundle
            return result
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView, so view code reaches it with a safe
     * call.
     */
    private var viewBinding: DialogHealthprofileTooltipInfoBinding? = null

    private val args by navArgs<HealthProfileTooltipDialogFragmentArgs>()

    private val adapter by viewScoped { Item.listAdapter() }

    override fun getTheme() = R.style.HealthProfileTooltipBottomSheet

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = DialogHealthprofileTooltipInfoBinding.inflate(inflater, container, false)
        viewBinding = binding
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A tap outside the dialog dismisses it, in addition to the close button.
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding?.run {
            healthProfileTooltipRecyclerView.run {
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                // The qualified this is needed because inside run, a bare adapter would refer to
                // the RecyclerView's own adapter property.
                adapter = this@HealthProfileTooltipDialogFragment.adapter
                addItemDecoration(VerticalMarginDecoration(context, 16))
            }
            // Submitted after the adapter is attached, so the list shows the entries as soon as
            // they are diffed.
            adapter.submitList(args.toItems())
            closeButton.setOnClickListener { dismiss() }
        }
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment holds no reference to the destroyed view hierarchy.
        viewBinding = null
        super.onDestroyView()
    }

    /**
     * Pairs each title with the body at the same index. For example, titles ["A","B"] and bodies
     * ["x","y"] give items (A,x) and (B,y). Extra bodies are ignored, and fewer bodies than titles
     * throws ArrayIndexOutOfBoundsException.
     */
    private fun HealthProfileTooltipDialogFragmentArgs.toItems(): List<Item<*>> = titles.mapIndexed { index, title ->
        HealthProfileTooltipItem(
            HealthProfileToolTipItemContent(title, bodies[index]),
        )
    }
}
