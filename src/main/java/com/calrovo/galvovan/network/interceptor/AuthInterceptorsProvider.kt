/*
 * Supplies the list of OkHttp interceptors that authenticate requests.
 */
package com.calrovo.galvovan.network.interceptor

import okhttp3.Interceptor

interface AuthInterceptorsProvider {
    val authInterceptors: List<Interceptor>

}
