package com.ixvenex.tadius.mysalary.utils

import androidx.lifecycle.MutableLiveData

/**
 * postValue works off the main thread. Several posts made before delivery collapse into the last
 * one.
 */
fun MutableLiveData<Event<Unit>>.call() = postValue(Event(Unit))

/**
 * Wraps content that is to be handled once, such as a navigation or a message.
 */
open class Event<out T>(private val content: T) {

    private var hasBeenHandled = false

    /**
     * Returns the content once; later calls return null.
     */
    fun getContentIfNotHandled(): T? =
        if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }

    /**
     * Returns the content, even if it has already been handled.
     */
    fun peekContent(): T = content
}
