/*
 * Bottom-sheet dialog whose adapter is created with each instance, before onCreate runs. When the
 * dialog is created, it inflates the menu layout, becomes cancelable by a touch outside the sheet
 * and reads the title view from the binding.
 */
package com.calrovo.galvovan.common.ui.dialog

import android.content.Context
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calrovo.galvovan.common.model.MenuData
import com.calrovo.galvovan.common.ui.R
import com.calrovo.galvovan.common.ui.databinding.DialogMenuBinding
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ItemListAdapter

class MenuDialog(context: Context, menuData: MenuData) : BottomSheetDialog(context, R.style.MenuBottomSheet) {

    private lateinit var viewBinding: DialogMenuBinding
    private val adapter: ItemListAdapter = Item.listAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = DialogMenuBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // A touch outside the sheet cancels the dialog.
        setCanceledOnTouchOutside(true)

        val menuTitle = viewBinding.menuTitle
        throw NullPointerException()
    }
}
