package com.telreren.android.chat.ui.chat

import com.telreren.android.chat.utils.dynamicrecyclerview.BaseViewHolderModel

/**
 * Being an object, it holds no reference to any view model.
 */
internal object ClearedListIgnorer : (List<BaseViewHolderModel>) -> Unit {
    override fun invoke(models: List<BaseViewHolderModel>) {
        // No-op callback used once the view model has been cleared.
    }
}
