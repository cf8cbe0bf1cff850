/*
 * Row holder whose view is an ItemLayout inflated from the view type, which is used as a layout
 * resource.
 */
package com.calrovo.galvovan.common.ui.recyclerview

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

class ItemHolder(
    parent: ViewGroup,
    @LayoutRes viewType: Int
) : RecyclerView.ViewHolder(ItemLayout(parent, viewType))
