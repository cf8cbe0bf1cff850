package com.calrovo.galvovan.items

import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBinding

/**
 * An item that a [ItemListAdapter] can display.
 *
 * This interface allows different types of [Item] to be rendered in a list using different
 * view types.
 *
 * > When implementing this, always override [content] with the content that [bindContent] uses,
 * as [ItemListAdapter] compares [content] with `equals()` to decide whether an item has changed.
 *
 * @see ItemListAdapter
 * @see ViewBindingProvider
 *
 **/
interface Item<T : ViewBinding> {

    /**
     * Provides the [ViewBinding] type and a [ViewBinding] creator for this [Item].
     */
    val viewBindingProvider: ViewBindingProvider<T>

    /**
     * Binds the content of this [Item] to the receiving binding.
     */
    public fun T.bindContent()

    /**
     * The content to be bound in [bindContent].
     */
    val content: Any

    /**
     * An identifier to be used across [Item] instances in comparing whether old and new [Item]
     *  instances should be compared by [content] when testing if items have changed.
     */
    val id: Any

    /**
     * Every adapter built by listAdapter uses the single shared ItemDiffCallback object. Items
     * therefore match by id first, and only matching items are compared by content.
     */
    companion object {

        /**
         * Creates a new [ItemListAdapter] using [diffCallback].
         */
        public fun listAdapter(): ItemListAdapter = ItemListAdapter()

        /**
         * Compares two [Item]s to find a difference between them.
         *
         * Items are the same when their [id]s are equal, and their contents are the same when
         * their [content]s are equal.
         */

        public val diffCallback:androidx.recyclerview.widget.DiffUtil.ItemCallback<Item<*>>
          get() = ItemDiffCallback
    }
}
