package com.calrovo.galvovan.productscanner.presentation.scanner

import java.util.concurrent.Executor

/**
 * The executor the barcode scanner posts its success and failure listeners through: every task
 * runs on [executor] (the main thread for the scanner).
 */
class ScopedExecutor(private val executor: Executor) : Executor by executor
