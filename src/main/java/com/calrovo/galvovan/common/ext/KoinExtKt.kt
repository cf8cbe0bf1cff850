@file:JvmName("KoinExtKt")

package com.calrovo.galvovan.common.ext

import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Retrieve or create [Scope] for user session
 */
fun KoinComponent.getSessionScope(): Scope = getKoin().getOrCreateScope(
    "session_scope",
    named("SESSION_SCOPE")
)
