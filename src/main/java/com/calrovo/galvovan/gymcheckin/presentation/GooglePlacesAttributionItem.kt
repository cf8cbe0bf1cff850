/*
 * A stateless list item that inflates a static attribution layout, and because it is an object,
 * every list shares one instance.
 */
package com.calrovo.galvovan.gymcheckin.presentation

import com.calrovo.galvovan.gymcheckin.presentation.databinding.ItemGymSearchGooglePlacesAttributionBinding
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider

object GooglePlacesAttributionItem :
    Item<ItemGymSearchGooglePlacesAttributionBinding> {
    /**
     * Using the class object as both id and content makes every occurrence compare equal, so the
     * list treats it as one unchanging entry.
     */
    override val id: Class<GooglePlacesAttributionItem> = GooglePlacesAttributionItem::class.java
    override val content: Class<GooglePlacesAttributionItem> = GooglePlacesAttributionItem::class.java

    // Static attribution layout; nothing to bind.
    override fun ItemGymSearchGooglePlacesAttributionBinding.bindContent() {
    }

    override val viewBindingProvider: ViewBindingProvider<ItemGymSearchGooglePlacesAttributionBinding> =
        ViewBindingProvider(ItemGymSearchGooglePlacesAttributionBinding::inflate)
}
