package com.calrovo.galvovan.common.ui.navigation

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.navigation.NavDirections
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize

/**
 * given a list of [NavDirections], [ChainNavDirections] facilitates the ability to recursively
 * navigate one feature to start another and subsequently another, and so on and so forth.
 */
@Parcelize
data class ChainNavDirections(
    private val directions: List<NavDirections>
) : NavDirections, Parcelable {

    init {
        // Every member reads directions[0], so a chain needs at least one direction.
        assert(directions.isNotEmpty()) { "directions list must NOT be empty." }
    }

    /**
     * The first direction's arguments carry the rest of the chain under a fixed key. For example,
     * [a, b, c] gives a's arguments holding a chain of [b, c].
     */
    override val arguments: Bundle get() = directions[0].arguments.also { bundle ->
        if (directions.size > 1) {
            bundle.putParcelable(
                "com.calrovo.galvovan.common.ui.ARG_CHAIN_NAV_DIRECTIONS_NEXT",
                ChainNavDirections(directions.drop(1))
            )
        }
    }

    override val actionId: Int get() = directions[0].actionId

    /**
     * Parcels each direction as its arguments bundle plus its action id, since [NavDirections]
     * themselves are not parcelable.
     */
    private companion object : Parceler<ChainNavDirections> {
        override fun ChainNavDirections.write(parcel: Parcel, flags: Int) {
            // Arguments and action ids are written as two parallel arrays in the same order.
            // create reads them back in this order and pairs them by index.
            parcel.writeParcelableArray(directions.map { it.arguments }.toTypedArray(), flags)
            parcel.writeIntArray(directions.map { it.actionId }.toIntArray())
        }

        override fun create(parcel: Parcel): ChainNavDirections {
            val bundles = requireNotNull(
                parcel.readParcelableArray(ChainNavDirections::class.java.classLoader)
            )
            val actionIds = requireNotNull(parcel.createIntArray())
            return ChainNavDirections(bundles.mapIndexed { index, bundle ->
                object : NavDirections {
                    // write stores only Bundles, so this cast holds for parcels it produced.
                    override val arguments: Bundle get() = bundle as Bundle

                    override val actionId: Int get() = actionIds[index]
                }
            })
        }
    }
}
