package com.calrovo.galvovan.items

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A [ListAdapter] for use by lists that have different types of [Item]s.
 *
 * This adapter uses [Item]'s [viewBindingProvider][Item.viewBindingProvider] to provide a
 * [ViewBinding] given a viewType. Consider it a switch statement checking every [ViewBinding]
 * type. [viewBindingProvider][Item.viewBindingProvider] and [Item] must be kept in
 * sync or else an exception will be thrown at runtime.
 *
 * When the list updates, each [Item]'s [content][Item.content] is compared using
 * [Item.diffCallback]'s [compare][DiffUtil.ItemCallback.areContentsTheSame], which is
 * `itemA.content == itemB.content`.
 *
 * Example usage:
 * ```
 * binding.recycler.adapter = ItemListAdapter()
 * ...
 * (binding.recycler.adapter as ItemListAdapter).submitList(
 *   listOf(
 *     MyItem("Awesome Item 1"),
 *     MyItem("Awesome Item 2")
 *   )
 * )
 * ```
 *
 * @see Item
 */
class ItemListAdapter : ListAdapter<Item<*>, RecyclerView.ViewHolder>(Item.diffCallback) {

    /**
     * Item from the most recent getItemViewType call. onCreateViewHolder usually follows that call
     * for the same item, which lets it skip scanning the list.
     */
    private var lastGetItemViewTypeTarget: Item<*>? = null
    private var viewTypeCounter = 0
    /**
     * View types are numbered per binding class the first time that class is seen, starting at 1.
     * A number stays fixed for the adapter's lifetime, so items with the same binding class share
     * holders.
     */
    private val viewTypeMappings = mutableMapOf<Class<out ViewBinding>, Int>()

    init {
        // Pending scroll state is not restored while the list is empty. Restoration waits until
        // submitList provides items.
        stateRestorationPolicy = StateRestorationPolicy.PREVENT_WHEN_EMPTY
    }

    override fun getItemViewType(position: Int): Int {
        val target = getItem(position)
        lastGetItemViewTypeTarget = target

        return target
            .viewBindingProvider.viewBindingType.let { bindingType ->
                viewTypeMappings[bindingType] ?: (++viewTypeCounter).also {
                    viewTypeMappings[bindingType] = it
                }
            }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        /**
         * Reuse the item from the last [getItemViewType] call when its view type matches,
         * otherwise search the list for an item with this view type.
         */
        val typeTarget = lastGetItemViewTypeTarget
            ?.takeIf {
                viewTypeMappings[it.viewBindingProvider.viewBindingType] == viewType
            }

        // Fallback when the last item has a different type: use the first item in the current list
        // with this view type. If no item matches, creating the holder throws.
        val target = typeTarget
            ?: (0 until itemCount).firstNotNullOfOrNull {
                val target = getItem(it)
                target.takeIf {
                    viewTypeMappings[target.viewBindingProvider.viewBindingType] == viewType
                }
            }
            ?: error("No item found for viewType '$viewType' (mappings: $viewTypeMappings)")

        // Inflated without attaching, because RecyclerView adds the view itself.
        return target
            .viewBindingProvider
            .invoke(
                layoutInflater = LayoutInflater.from(parent.context),
                parent = parent,
                attachToParent = false
            )
            .let(::ItemViewHolder)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ItemViewHolder<*>)
            .bind(getItem(position))
    }

    private class ItemViewHolder<T : ViewBinding>(
        private val viewBinding: T
    ) : RecyclerView.ViewHolder(viewBinding.root) {
        fun bind(item: Item<*>) {
            // The holder was inflated for this position's view type, and that type maps to exactly
            // one binding class. The item's binding type therefore matches T.
            @Suppress("UNCHECKED_CAST")
            with(item as Item<T>) {
                viewBinding.bindContent()
            }
        }
    }
}
