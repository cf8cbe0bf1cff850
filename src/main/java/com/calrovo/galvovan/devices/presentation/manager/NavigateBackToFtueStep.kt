/*
 * Navigates the model to the deep link FtueUtil builds from ftueInteractor's next step.
 */
package com.calrovo.galvovan.devices.presentation.manager

import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.common.ui.navigation.FtueUtil

private suspend fun navigateBackToFtueStep(model: BaseViewModel) {
  model.navigate(FtueUtil.getFtueDeepLink(model.ftueInteractor.nextStep()))
}
