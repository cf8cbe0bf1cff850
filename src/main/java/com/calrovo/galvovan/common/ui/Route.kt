package com.calrovo.galvovan.common.ui

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavDirections

/**
 * Sealed, so a `when` over Route must handle every subtype below, and a new subtype has to be
 * handled in each exhaustive `when`.
 */
sealed class Route {

    /**
     * @property value The [Uri] of the destination to route to
     * @property singleTop Whether the destination should be launched as single top
     * @property popAction What, if anything the back stack should be popped up to
     */
    data class InternalUri(
        val value: Uri,
        val singleTop: Boolean,
        val popAction: PopAction?
    ) : Route() {

        /**
         * A null popAction on InternalUri means nothing is popped; each subtype names a different
         * target to pop up to.
         */
        sealed class PopAction {
            object PopCurrentDestination : PopAction()
            data class PopUpToId(val destinationId: Int, val inclusive: Boolean) : PopAction()
            data class PopUpToDeepLinkDestination(val uri: Uri, val inclusive: Boolean) : PopAction()
        }
    }

    data class InternalDirections(val value: NavDirections) : Route()
    /**
     * The source may be null.
     */
    data class Back(val source: BackEventSource?) : Route()

    data class BrowserTab(val uri: Uri) : Route()

    /**
     * Sends an intent to launch an external activity. [action] is the action of the intent, [uri] is the Uri
     * to pass to the target app, [packageName] is the package name of the target app (optional),
     * [extras] is a [Bundle] containing extras (optional), and [requestCode] is the request code (optional).
     */
    data class ExternalIntent(
        val action: String,
        val uri: Uri,
        val packageName: String?,
        val extras: Bundle?,
        val requestCode: Int?
    ) : Route()

    data class PermissionsRequest(val permissions: Collection<String>, val requestCode: Int) : Route()

    /**
     * @property chooserTitle The title of the chooser, if any
     * @property subject The subject of the share
     * @property text The actual text to share
     * @property mimeType The mime type of the data being shared
     * @property attachments A list of attachments/file data that's being shared
     * @property flags Intent flags to attach to the intent being sent
     * @property requestCode The request code of the intent, if any
     * @property data The data [Uri] of the intent, if any
     */
    class ShareIntent protected constructor() : Route() {
        /**
         * Set only by Builder.build, which rejects a missing text or mimeType, so reading these on
         * a built instance never throws.
         */
        lateinit var text: String
            private set
        lateinit var mimeType: String
            private set
        var chooserTitle: String? = null
            private set
        var subject: String? = null
            private set
        var attachments: List<Uri>? = null
            private set
        var flags: Int? = null
            private set
        var requestCode: Int? = null
            private set
        var data: Uri? = null
            private set

        /**
         * Compares all eight properties, so two separately built shares with the same values are
         * equal. Add new properties here and in hashCode together.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ShareIntent) return false
            if (chooserTitle != other.chooserTitle) return false
            if (subject != other.subject) return false
            if (text != other.text) return false
            if (mimeType != other.mimeType) return false
            if (attachments != other.attachments) return false
            if (flags != other.flags) return false
            if (requestCode != other.requestCode) return false
            if (data != other.data) return false

            return true
        }

        override fun hashCode(): Int {
            // Kotlin's hashCode on a null value yields 0, so unset optional fields still hash.
            // Uses the same fields as equals to keep the two consistent.
            var result = chooserTitle.hashCode()
            result = 31 * result + subject.hashCode()
            result = 31 * result + text.hashCode()
            result = 31 * result + mimeType.hashCode()
            result = 31 * result + attachments.hashCode()
            result = 31 * result + flags.hashCode()
            result = 31 * result + requestCode.hashCode()
            result = 31 * result + data.hashCode()
            return result
        }

        /**
         * The output includes the full shared text.
         */
        override fun toString(): String {
            return "ShareIntent(chooserTitle=$chooserTitle, subject=$subject, text=$text, " +
                "mimeType=$mimeType, attachments=$attachments, flags=$flags, requestCode=$requestCode, data=$data)"
        }

        class Builder {
            private var text: String? = null
            private var mimeType: String? = null
            private var chooserTitle: String? = null
            private var subject: String? = null
            private var attachments: List<Uri>? = null
            private var flags: Int? = null
            private var requestCode: Int? = null
            private var data: Uri? = null

            /**
             * Each setter returns this Builder for chaining; calling one again overwrites the
             * earlier value.
             */
            fun text(text: String) = apply { this.text = text }
            fun mimeType(mimeType: String) = apply { this.mimeType = mimeType }
            fun chooserTitle(chooserTitle: String) = apply { this.chooserTitle = chooserTitle }
            fun subject(subject: String) = apply { this.subject = subject }
            fun attachments(attachments: List<Uri>) = apply { this.attachments = attachments }
            fun flags(flags: Int) = apply { this.flags = flags }
            fun requestCode(requestCode: Int) = apply { this.requestCode = requestCode }
            fun data(data: Uri) = apply { this.data = data }
            /**
             * Throws IllegalArgumentException if text or mimeType was never set; all other
             * properties stay null unless set.
             */
            fun build(): ShareIntent {
                return ShareIntent().also {
                    it.text = requireNotNull(text) { "text must be provided to build ShareIntent" }
                    it.mimeType = requireNotNull(mimeType) { "mimeType must be provided to build ShareIntent" }
                    it.chooserTitle = chooserTitle
                    it.subject = subject
                    it.attachments = attachments
                    it.flags = flags
                    it.requestCode = requestCode
                    it.data = data
                }
            }
        }
    }
}
