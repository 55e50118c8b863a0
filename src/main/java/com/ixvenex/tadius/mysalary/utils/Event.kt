package com.ixvenex.tadius.mysalary.utils

import androidx.lifecycle.MutableLiveData

/**
 * postValue works off the main thread. Several posts made before delivery collapse into the last
 * one.
 */
fun MutableLiveData<Event<Unit>>.call() = postValue(Event(Unit))
