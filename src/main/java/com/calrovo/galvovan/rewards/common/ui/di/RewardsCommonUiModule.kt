/*
 * Koin module providing CaptchaAttestViewModel, with both constructor arguments resolved from the
 * container by get().
 */
package com.calrovo.galvovan.rewards.common.ui.di

import com.calrovo.galvovan.rewards.common.ui.captcha.CaptchaAttestViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val rewardsCommonUiModule = module {
    viewModel { CaptchaAttestViewModel(get(), get()) }
}
