package com.ixvenex.tadius.mysalary.utils

import android.util.Log

/**
 * A Success holding null does not count as succeeded.
 */
val Resource<*>.succeeded
    get() = this is Resource.Success && data != null

val Resource<*>.isLoading: Boolean get() = this is Resource.Loading

/**
 * Returns a [Resource] containing the result of [block] successfully executing, or if an exception is thrown inside [block],
 * the exception is returned in the [Resource].[Resource.Error] data object
 */
inline fun <R> runCatchingResult(block: () -> R): Resource<R> {
    return try {
        Resource.Success(block())
    } catch (e: Throwable) {
        Log.e("Error", "$e")
        Resource.Error(e)
    }
}
