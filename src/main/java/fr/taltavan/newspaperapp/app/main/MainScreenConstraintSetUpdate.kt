/*
 * Snapshots the layout scope's current constraints into a ConstraintSet each time it is invoked.
 * The first snapshot seeds both the start and end states. Every later snapshot is offered to the
 * channel for its reader, and start and end are left unchanged.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package fr.taltavan.newspaperapp.app.main

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

class MainScreenConstraintSetUpdate(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<ConstraintSet?>,
    private val end: MutableState<ConstraintSet?>,
    private val channel: Channel<ConstraintSet>,
) : () -> Unit {
    override fun invoke() {
        val set = RawConstraintSet(scope.containerObject.clone())
        if (start.value != null && end.value != null) {
            // trySend never suspends; if the channel cannot accept the set right now, this
            // snapshot is dropped.
            channel.trySend(set)
        } else {
            // First constraint set: use it as both start and end
            start.value = set
            // Both states now hold the same set, so every later call takes the channel branch.
            end.value = start.value
        }
    }
}
