/*
 * Shows the given health profile conditions as a vertical list under a pluralized count heading,
 * with a close button that dismisses the dialog. The binding, adapter and list are all set up in
 * onCreate, so neither field can be used before the dialog is first created. The conditions list
 * is fixed at construction and submitted once.
 */
package com.calrovo.galvovan.healthprofile.presentation.main

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.calrovo.galvovan.healthprofile.interactor.model.HealthProfileCondition
import com.calrovo.galvovan.healthprofile.presentation.R
import com.calrovo.galvovan.healthprofile.presentation.adapter.ConditionDetailViewHolder
import com.calrovo.galvovan.healthprofile.presentation.databinding.DialogConditionDetailBinding
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ItemListAdapter

import kotlin.properties.Delegates

class ConditionsDetailDialog(
    context: Context,
    private val conditions: List<HealthProfileCondition>
) : AlertDialog(context, R.style.MzErrorDialog) {

    private lateinit var viewBinding: DialogConditionDetailBinding
    /**
     * Delegates.notNull throws if this is read before onCreate assigns it.
     */
    private var adapter: ItemListAdapter by Delegates.notNull()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = DialogConditionDetailBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        viewBinding.apply {
            // The size is passed twice: once to choose the plural form and once as the format
            // argument, so 1 selects the singular text.
            numberOfConditions.text = context.resources.getQuantityString(
                R.plurals.number_of_conditions,
                conditions.size,
                conditions.size
            )
            closeBtn.setOnClickListener {
                dismiss()
            }

            adapter = Item.listAdapter()
            rvConditionsDetail.layoutManager = LinearLayoutManager(rvConditionsDetail.context)
            rvConditionsDetail.adapter = adapter
            adapter.submitList(conditions.asListItems())
        }
    }

    // The second argument flags the last condition in the list.
    private fun List<HealthProfileCondition>.asListItems(): List<Item<*>> {
        var index = 0
        // The comparison uses the index before incrementing, so with three conditions only the
        // third gets true (2 == 3 - 1); an empty list yields no items.
        return map { ConditionDetailViewHolder(it, index++ == size - 1) }
    }
}
