package com.evdedex.infra;

/**
 * The outcome of an asynchronous SDK call: a result, or the error that stopped it.
 */
public interface ICallback<T, E extends Throwable> {
    void onSuccess(T value);

    void onError(E exception);
}
