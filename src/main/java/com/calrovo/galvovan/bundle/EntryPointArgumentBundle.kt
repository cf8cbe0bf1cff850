/*
 * Wraps an entry type name in a Parcelable so it can travel in a Bundle.
 */
package com.calrovo.galvovan.bundle

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class EntryPointArgumentBundle(
    val entryTypeName: String = ""
) : Parcelable
