package com.calrovo.galvovan.redirect.interactor

import com.calrovo.galvovan.common.interactor.Interactor
import com.calrovo.galvovan.common.model.SsoRallyCallerPath

/**
 * Bound in Koin as a factory, so each injection gets a new instance.
 */
interface SsoRedirectInteractor : Interactor {
    // takes external url and returns either the same url if not related to werally or the redirected url if it is
    fun redirectIfWerallyDomain(uri: String, rallyCallerPath: SsoRallyCallerPath? = null): String
}
