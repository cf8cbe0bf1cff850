/*
 * Contract for feature announcement logic, adding no operations beyond Interactor.
 */
package com.calrovo.galvovan.ftue.interactor

import com.calrovo.galvovan.common.interactor.Interactor

interface FeatureAnnouncementInteractor : Interactor {
}
