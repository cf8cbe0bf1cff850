package com.calrovo.galvovan.common.providers

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Interface contract for GalvoVan wrapper that would broker token operations.
 */
interface AuthFacade {
    /**
     * Returns the current access token string.
     */
    fun getAccessToken(): String?

    /**
     * returns a boolean indicating that we have a valid token.
     * @return Boolean true if authorized
     */
    fun isAuthorized(): Boolean

    /**
     * Refreshes the access token and returns the new one.
     */
    suspend fun refreshToken(): String?

    /**
     * Logs out and de-authorizes access with no return.
     */
    suspend fun revokeAuth()

    /**
     * Shares a single in-flight token refresh among concurrent callers.
     */
    abstract class ConcurrentTokenRefresh : AuthFacade {

        // Every read and write of tokenRefreshDeferred happens under this lock.
        private val tokenRefreshMutex = Mutex()
        private var tokenRefreshDeferred: Deferred<String?>? = null

        override suspend fun refreshToken(): String? {
            val tokenRefreshDeferred = tokenRefreshMutex.withLock {
                if (tokenRefreshDeferred == null) {
                    // coroutineScope returns only after its async child finishes, so
                    // performTokenRefresh completes while the lock is held.
                    this.tokenRefreshDeferred = coroutineScope {
                        async { performTokenRefresh() }
                    }
                }
                // Here the name still means the field; the local exists only after withLock
                // returns.
                requireNotNull(tokenRefreshDeferred)
            }
            val newAccessToken = tokenRefreshDeferred.await()
            tokenRefreshMutex.withLock {
                // Identity check clears only the refresh this call awaited, never a newer one.
                if (this.tokenRefreshDeferred === tokenRefreshDeferred) {
                    this.tokenRefreshDeferred = null
                }
            }
            return newAccessToken
        }

        protected abstract suspend fun performTokenRefresh(): String?

        suspend fun accessTokenAwaitPending(): String? {
            return tokenRefreshMutex.withLock {
                val pendingRefresh = tokenRefreshDeferred
                // With no refresh stored, the current token is returned as is.
                if (pendingRefresh == null) getAccessToken() else pendingRefresh.await()
            }
        }
    }
}
