package com.ixvenex.tadius.mysalary.utils

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Hands out dispatchers through an instance, so code taking one can be given substitutes.
 */
class DispatcherProvider {
    fun getIo(): CoroutineDispatcher = Dispatchers.IO

    fun getDefault(): CoroutineDispatcher = Dispatchers.Default

    fun getMain(): CoroutineDispatcher = Dispatchers.Main

    fun getUnconfined(): CoroutineDispatcher = Dispatchers.Unconfined
}
