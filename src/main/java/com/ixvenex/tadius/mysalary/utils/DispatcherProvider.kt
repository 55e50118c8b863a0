/*
 * Exposes the four standard coroutine dispatchers as getters on an instance, each returning the
 * matching Dispatchers member on every read.
 */
package com.ixvenex.tadius.mysalary.utils

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class DispatcherProvider {
    val io: CoroutineDispatcher get() = Dispatchers.IO

    val default: CoroutineDispatcher get() = Dispatchers.Default

    val main: CoroutineDispatcher get() = Dispatchers.Main

    val unconfined: CoroutineDispatcher get() = Dispatchers.Unconfined
}
