/*
 * Supplies Koin with a MemberService built by NetworkHelper.
 */
package com.calrovo.galvovan.network.di

import com.calrovo.galvovan.network.benefits.MemberService
import com.calrovo.galvovan.network.util.NetworkHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * It is a stateless object, so one instance can serve as the definition for any number of
 * registrations.
 */
internal object MemberServiceDefinition : Function2<Scope, ParametersHolder, MemberService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MemberService {
        return NetworkHelper.createMemberService()
    }
}
