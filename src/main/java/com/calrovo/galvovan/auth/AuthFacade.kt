/*
 * Declares an auth contract with a token, an authorization flag and a suspend refresh, plus an
 * abstract base that serializes refreshes through one mutex. Callers of refreshToken share a
 * stored Deferred, and subclasses supply performTokenRefresh. accessTokenAwaitPending reads the
 * token only after taking the same mutex.
 */
package com.calrovo.galvovan.auth

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

interface AuthFacade {

    val accessToken: String

    val isAuthorized: Boolean

    /**
     * Perform a token refresh operation.
     *
     * For thread safe token refresh, use [ConcurrentTokenRefresh]
     */
    suspend fun refreshToken(): String

    @SuppressWarnings("InjectDispatcher")
    abstract class ConcurrentTokenRefresh : AuthFacade {

        /**
         * Set when a refresh starts and cleared by a waiter after it completes; read and written
         * only under tokenRefreshMutex.
         */
        private var tokenRefreshDeferred: Deferred<String>? = null
        private val tokenRefreshMutex = Mutex()

        suspend fun accessTokenAwaitPending(): String {
            return tokenRefreshMutex.withLock {
                tokenRefreshDeferred?.await() ?: accessToken
            }
        }

        /**
         * [performTokenRefresh] is called in a thread-safe manner.
         *
         * Each of the implementing classes should call this to perform actual refresh
         * operations.
         */
        override suspend fun refreshToken(): String {
            val refreshDeferred = tokenRefreshMutex.withLock {
                if (tokenRefreshDeferred == null) {
                    // coroutineScope returns only after its async child finishes, so
                    // performTokenRefresh runs to completion while the mutex is held.
                    tokenRefreshDeferred = coroutineScope {
                        async {
                            performTokenRefresh()
                        }
                    }
                }
                requireNotNull(tokenRefreshDeferred)
            }
            val token = refreshDeferred.await()
            tokenRefreshMutex.withLock {
                // Clears the slot only if it still holds the Deferred this call awaited, so a
                // Deferred stored later is kept.
                if (tokenRefreshDeferred == refreshDeferred) {
                    tokenRefreshDeferred = null
                }
            }
            return token
        }

        @SuppressWarnings("GenericException")
        protected abstract suspend fun performTokenRefresh(): String
    }
}
