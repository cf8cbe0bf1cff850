package com.calrovo.galvovan.common.ui.lifecycle

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A value that lives as long as the fragment's view: created by [initializer] on first read and
 * dropped when the view is destroyed, so the next view gets a new one (adapters, for example).
 */
fun <T : Any> Fragment.viewScoped(initializer: () -> T): ReadOnlyProperty<Fragment, T> =
    ViewScopedValue(this, initializer)

private class ViewScopedValue<T : Any>(
    fragment: Fragment,
    private val initializer: () -> T,
) : ReadOnlyProperty<Fragment, T> {
    private var value: T? = null

    init {
        fragment.viewLifecycleOwnerLiveData.observe(fragment) { owner ->
            owner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    value = null
                }
            })
        }
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
        value ?: initializer().also { value = it }
}
