@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package fr.taltavan.newspaperapp.app.main

import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.LateMotionLayout
import androidx.constraintlayout.core.widgets.Optimizer
import fr.taltavan.newspaperapp.R
import fr.taltavan.newspaperapp.app.newspaper.NewspaperViewModel
import kotlinx.coroutines.channels.Channel

/**
 * Hosts the main screen as constraintlayout-compose's animated branch does: the body publishes
 * its constraint sets to start, end and the channel, and LateMotionLayout animates between them.
 */
@Composable
fun MainScreen(viewModel: NewspaperViewModel, mainActivity: MainActivity) {
    val start: MutableState<ConstraintSet?> = remember { mutableStateOf(null) }
    val end: MutableState<ConstraintSet?> = remember { mutableStateOf(null) }
    val scope = remember { ConstraintLayoutScope().apply { isAnimateChanges = true } }
    val contentTracker = remember { mutableStateOf(Unit, neverEqualPolicy()) }
    val compositionSource = remember { Ref<CompositionSource>().apply { value = CompositionSource.Unknown } }
    val channel = remember { Channel<ConstraintSet>(Channel.CONFLATED) }
    val lazyListState = rememberLazyListState()
    val showTabLayoutState = remember { mutableStateOf(true) }
    val body = remember {
        MainScreenConstraintLayoutBody(
            contentTracker, compositionSource, scope, channel, start, end,
            viewModel, mainActivity, showTabLayoutState, lazyListState
        )
    }
    // Hiding or showing the tab layout resizes the toolbar area, which the animated layout only
    // measures anew for new content.
    LaunchedEffect(showTabLayoutState.value) {
        compositionSource.value = CompositionSource.Content
        contentTracker.value = Unit
    }
    LateMotionLayout(
        start, end, tween(), channel, contentTracker, compositionSource, Optimizer.OPTIMIZATION_STANDARD, null,
        Modifier.fillMaxSize().background(colorResource(R.color.white)),
        content = { body() }
    )
}
