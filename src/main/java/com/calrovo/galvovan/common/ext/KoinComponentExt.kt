package com.calrovo.galvovan.common.ext

import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Returns the existing "session_scope" scope, or creates it on the first call.
 */
fun KoinComponent.getSessionScope(): Scope = getKoin().getOrCreateScope("session_scope", named("SESSION_SCOPE"))

/** The session scope as a property, for callers that read it like a field. */
val KoinComponent.sessionScope: Scope
    @JvmName("sessionScopeOf") get() = getSessionScope()
