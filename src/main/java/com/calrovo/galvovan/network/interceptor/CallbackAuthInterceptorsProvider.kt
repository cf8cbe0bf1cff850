/*
 * Provides CallbackAuthInterceptor as the only interceptor, so a 401 leads to logout without a
 * refresh.
 */
package com.calrovo.galvovan.network.interceptor

import okhttp3.Interceptor

class CallbackAuthInterceptorsProvider : AuthInterceptorsProvider {

    override val authInterceptors: List<Interceptor> =  listOf(CallbackAuthInterceptor)
}
