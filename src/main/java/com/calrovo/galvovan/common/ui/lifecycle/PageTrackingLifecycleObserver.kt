package com.calrovo.galvovan.common.ui.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.calrovo.galvovan.analytic.interactor.AnalyticInteractor
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Reports the page [viewTag] as shown each time its screen resumes; a screen with an empty tag is
 * not tracked.
 */
class PageTrackingLifecycleObserver(private val viewTag: String) : DefaultLifecycleObserver, KoinComponent {

    private val analyticInteractor: AnalyticInteractor by inject()

    override fun onResume(owner: LifecycleOwner) {
        if (viewTag.isEmpty()) return
        GlobalScope.launch { analyticInteractor.trackPageShown(viewTag) }
    }
}
