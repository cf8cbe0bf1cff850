/*
 * Holds a level's display text plus a normal and a gray icon reference.
 */
package com.calrovo.galvovan.stride.interactor.model

data class LevelCopyData(
    val levelCopyName: String,
    val levelIconUrl: String,
    val grayIcon: String,
)
