/*
 * Models the one-off events a screen consumes: content with an optional loading state, an error,
 * navigation to a Route, a dialog, a menu or a toast. Content, Error, Navigation and
 * Dialog.Standard are data classes. SingleChoice, Menu and Toast write equals, hashCode and
 * toString by hand over the same properties, so they keep the value semantics the data classes get
 * for free.
 */
package com.calrovo.galvovan.common.ui

import com.calrovo.galvovan.common.model.MenuData
import com.calrovo.galvovan.common.ui.dialog.ErrorAction
import com.calrovo.galvovan.common.ui.util.SingleChoiceDialogAction
import com.calrovo.galvovan.common.ui.view.ToastLayout

/**
 * ContentT is declared out, so an event typed UiEvent<Nothing>, such as Error or Toast, can be
 * passed wherever a UiEvent of any content type is expected; being sealed lets a when over the
 * subclasses be exhaustive.
 */
sealed class UiEvent<out ContentT> {
    /**
     * loadingUi defaults to null, so callers may pass only the value.
     */
    data class Content<ContentT>(
        val value: ContentT,
        val loadingUi: LoadingUi? = null
    ) : UiEvent<ContentT>()
    data class Error(
        val title: String?,
        val message: String,
        val description: String?,
        val canGoBack: Boolean,
        val errorAction: ErrorAction?
    ) : UiEvent<Nothing>()
    data class Navigation(val route: Route) : UiEvent<Nothing>()

    /**
     * Nested sealed class, so a consumer can match all dialog kinds at once or each variant
     * separately.
     */
    sealed class Dialog : UiEvent<Nothing>() {
        /**
         * doOnCancel takes part in data-class equality; lambdas compare by identity, so two
         * dialogs built with separately created lambdas are unequal.
         */
        data class Standard(
            val title: String?,
            val message: String,
            val isCancelable: Boolean,
            val isTitleAccessibilityHeading: Boolean,
            val neutralAction: DialogAction?,
            val positiveAction: DialogAction?,
            val negativeAction: DialogAction?,
            val doOnCancel: (() -> Unit)?
        ) : Dialog()
        /**
         * The constructor is protected and every var has a private setter, so outside code can
         * read these properties but not assign them.
         */
        class SingleChoice protected constructor() : Dialog() {
            var title: String? = null
                private set
            var titleContentDescription: String? = null
                private set
            /**
             * Reading items before it is assigned, including through equals, hashCode or toString,
             * throws UninitializedPropertyAccessException.
             */
            lateinit var items: List<CharSequence>
                private set
            var checkedItem: Int = 0
                private set
            var doOnCancel: (() -> Unit)? = null
                private set
            var isCancelable: Boolean = false
                private set
            val positiveAction: SingleChoiceDialogAction?
                get() = null
            val negativeAction: SingleChoiceDialogAction?
                get() = null

            /**
             * Checks the same properties that hashCode combines, so equal instances always produce
             * equal hashes.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is SingleChoice) return false
                if (title != other.title) return false
                if (titleContentDescription != other.titleContentDescription) return false
                if (items != other.items) return false
                if (checkedItem != other.checkedItem) return false
                if (isCancelable != other.isCancelable) return false
                if (positiveAction != other.positiveAction) return false
                if (negativeAction != other.negativeAction) return false
                return doOnCancel == other.doOnCancel
            }

            /**
             * Each step multiplies by 31 and adds the next field's hash; with a null title and
             * titleContentDescription the first two steps give 0, items with hash h gives h, and
             * checkedItem 2 then gives 31h + 2.
             */
            override fun hashCode(): Int {
                var result = title?.hashCode() ?: 0
                result = 31 * result + (titleContentDescription?.hashCode() ?: 0)
                result = 31 * result + items.hashCode()
                result = 31 * result + checkedItem
                // Booleans contribute 1 for true and 0 for false.
                result = 31 * result + (if (isCancelable) 1 else 0)
                result = 31 * result + (positiveAction?.hashCode() ?: 0)
                result = 31 * result + (negativeAction?.hashCode() ?: 0)
                result = 31 * result + (doOnCancel?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String =
                "SingleChoice(title=$title, titleContentDescription=$titleContentDescription, items=$items, " +
                    "checkedItem=$checkedItem, isCancelable=$isCancelable, positiveAction=$positiveAction, " +
                    "negativeAction=$negativeAction, doOnCancel=$doOnCancel)"
        }
    }

    class Menu protected constructor() : UiEvent<Nothing>() {
        val menu: MenuData?
            get() = null

        /**
         * Equality and the hash depend only on menu, read through its getter each time.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Menu) return false
            return menu == other.menu
        }

        override fun hashCode(): Int = menu?.hashCode() ?: 0

        override fun toString(): String = "Menu(menu=$menu)"
    }

    class Toast protected constructor() : UiEvent<Nothing>() {
        /**
         * title and both message lines are lateinit, so equals, hashCode and toString throw until
         * all three are set.
         */
        lateinit var title: CharSequence
            private set
        lateinit var messageLine1: CharSequence
            private set
        lateinit var messageLine2: CharSequence
            private set
        /**
         * Long.hashCode XORs the upper and lower 32 bits, so 0 hashes to 0.
         */
        var displayForMillis: Long = 0
            private set
        val paddingOptions: ToastLayout.PaddingOptions?
            get() = null
        var isSingleLine: Boolean = false
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Toast) return false
            if (title != other.title) return false
            if (messageLine1 != other.messageLine1) return false
            if (messageLine2 != other.messageLine2) return false
            if (displayForMillis != other.displayForMillis) return false
            if (paddingOptions != other.paddingOptions) return false
            return isSingleLine == other.isSingleLine
        }

        override fun hashCode(): Int {
            // title is non-null here, unlike SingleChoice.title, so it is hashed without a 0
            // fallback.
            var result = title.hashCode()
            result = 31 * result + messageLine1.hashCode()
            result = 31 * result + messageLine2.hashCode()
            result = 31 * result + displayForMillis.hashCode()
            result = 31 * result + (paddingOptions?.hashCode() ?: 0)
            result = 31 * result + (if (isSingleLine) 1 else 0)
            return result
        }

        override fun toString(): String =
            "Toast(title=$title, messageLine1=$messageLine1, messageLine2=$messageLine2, " +
                "displayForMillis=$displayForMillis, paddingOptions=$paddingOptions, isSingleLine=$isSingleLine)"
    }
}
