/*
 * Plays one vibration pulse of a given length at default amplitude through the system vibrator
 * service.
 */
package com.calrovo.galvovan.common.ui.vibrator

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator

class VibratorManager(private val applicationContext: Context) {

  /**
   * Looked up on first use without synchronization, so it is meant to be touched from one thread.
   */
  private val vibrator by lazy(LazyThreadSafetyMode.NONE) {
    applicationContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
  }

  fun vibrate(milliseconds: Long) {
    if (vibrator.hasVibrator()) {
      vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE))
    }
  }
}
