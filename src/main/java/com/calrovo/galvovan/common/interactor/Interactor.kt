package com.calrovo.galvovan.common.interactor

/**
 * Marks a class whose calls run through [withInteractorContext] (dispatcher, cache and retries).
 */
interface Interactor
