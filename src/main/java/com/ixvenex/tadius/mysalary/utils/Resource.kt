/*
 * Represents an operation as a success carrying data, a failure carrying a Throwable, or loading;
 * toString gives a short label for each case.
 */
package com.ixvenex.tadius.mysalary.utils

sealed class Resource<out R> {

    data class Success<out T>(val data: T) : Resource<T>()
    data class Error(val exception: Throwable) : Resource<Nothing>()
    object Loading : Resource<Nothing>()

    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Error -> "Error[exception=$exception]"
            is Loading -> "Loading"
        }
    }
}
