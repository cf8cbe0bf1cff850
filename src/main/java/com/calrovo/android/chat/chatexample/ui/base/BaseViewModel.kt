/*
 * Base for screen view models that hold one state as a StateFlow and emit one-off effects through
 * a rendezvous Channel read as a flow. Subclasses change state only through setState, which
 * applies a reducer to the current value. They emit effects through setEffect.
 */
package com.calrovo.android.chat.chatexample.ui.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

abstract class BaseViewModel<State : UiState, Effect : UiEffect>(initialState: State) : ViewModel() {
    private val _uiState = MutableStateFlow(initialState)
    val uiState: StateFlow<State> = _uiState.asStateFlow()

    private val _effect: Channel<Effect> = Channel()
    val effect: Flow<Effect> = _effect.receiveAsFlow()

    val currentState: State get() = uiState.value

    protected fun setState(reduce: State.() -> State) {
        val newState = currentState.reduce()
        _uiState.value = newState
    }

    protected fun setEffect(builder: () -> Effect) {
        // The builder runs at once on the caller's thread. Only the send is deferred.
        val effectValue = builder()
        // A rendezvous send suspends until a collector receives it, so it is launched rather than
        // awaited. Sends still pending are cancelled when viewModelScope is cleared.
        viewModelScope.launch { _effect.send(effectValue) }
    }
}
