/*
 * Koin factory that builds a ProgressTrackerUtilImpl from five scope-resolved dependencies and
 * returns it as ProgressTrackerUtil. Callers see only the interface, and the parameters holder
 * goes unused.
 */
package com.calrovo.galvovan.rallyrewards.presentation.di

import android.content.res.Resources
import com.calrovo.galvovan.choicerewards.interactor.ChoiceRewardsInteractor
import com.calrovo.galvovan.common.format.NumberFormatter
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.rallyrewards.presentation.util.ProgressTrackerUtil
import com.calrovo.galvovan.rallyrewards.presentation.util.ProgressTrackerUtilImpl
import com.calrovo.galvovan.sharedpreferences.FeatureFlagsMemoryPref
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProgressTrackerUtilFactory : Function2<Scope, ParametersHolder, ProgressTrackerUtil> {
    /**
     * Resolution order here is independent of constructor order, because each variable's declared
     * type alone decides which definition is fetched.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ProgressTrackerUtil {
        val resources: Resources = scope.get()
        val interactor: ChoiceRewardsInteractor = scope.get()
        val memPref: FeatureFlagsMemoryPref = scope.get()
        val appInfo: AppInfo = scope.get()
        val numberFormatter: NumberFormatter = scope.get()
        // The constructor takes numberFormatter second, ahead of the interactor, so keep this
        // argument order when editing.
        return ProgressTrackerUtilImpl(
            resources,
            numberFormatter,
            interactor,
            memPref,
            appInfo,
        )
    }
}
