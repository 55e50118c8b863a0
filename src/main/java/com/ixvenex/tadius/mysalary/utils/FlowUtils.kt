package com.ixvenex.tadius.mysalary.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Collect the given [Flow] only between the [Lifecycle.State.CREATED] state
 * of the passed [Lifecycle].
 */
fun <T> Flow<T>.collectWithLifecycleCreated(
    lifecycle: Lifecycle,
    lifecycleScope: LifecycleCoroutineScope,
    action: (T) -> Unit
) = collectWithLifecycle(lifecycle, lifecycleScope, Lifecycle.State.CREATED, action)

/**
 * Collect the given [Flow] only between the [Lifecycle.State.STARTED] state
 * of the passed [Lifecycle].
 */
fun <T> Flow<T>.collectWithLifecycleStarted(
    lifecycle: Lifecycle,
    lifecycleScope: LifecycleCoroutineScope,
    action: (T) -> Unit
) = collectWithLifecycle(lifecycle, lifecycleScope, Lifecycle.State.STARTED, action)

/**
 * Collection runs only while the lifecycle is at least lifecycleState. It is cancelled when the
 * lifecycle drops below that state and restarted when it rises again. The returned Job belongs to
 * lifecycleScope.
 */
private fun <T> Flow<T>.collectWithLifecycle(
    lifecycle: Lifecycle,
    lifecycleScope: LifecycleCoroutineScope,
    lifecycleState: Lifecycle.State,
    action: (T) -> Unit
) =
    flowWithLifecycle(lifecycle, lifecycleState)
        .onEach(action)
        .launchIn(lifecycleScope)
