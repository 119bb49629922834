/*
 * Lays out a toolbar and an optional tab layout inside a ConstraintLayout scope, then sends the
 * resulting constraints to an animator. Each composition writes contentTracker, clears and refills
 * the scope, and places CustomToolbar, with HomeTabLayout below it only while showTabLayout is
 * true. After the composition commits, a SideEffect copies the scope's container into a
 * RawConstraintSet. The first copy fills both start and end, and every later copy goes into
 * channel.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package fr.taltavan.newspaperapp.app.main

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import fr.taltavan.newspaperapp.R
import fr.taltavan.newspaperapp.app.navigation.tabs.HomeTabLayout
import fr.taltavan.newspaperapp.app.navigation.top.CustomToolbar
import fr.taltavan.newspaperapp.app.newspaper.NewspaperViewModel

import kotlinx.coroutines.channels.Channel

class ConstraintLayoutContent(
    private val viewModel: NewspaperViewModel,
    private val mainActivity: MainActivity,
    private val lazyListState: LazyListState,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
    private val scope: ConstraintLayoutScope,
    private val showTabLayout: MutableState<Boolean>,
    private val contentTracker: MutableState<Unit?>,
    private val compositionSource: Ref<CompositionSource>,
) {
    @Composable
    operator fun invoke() {
        // Measure policies that read contentTracker are invalidated by this write, so every
        // recomposition of the content leads to a new measure pass.
        contentTracker.value = Unit // dependency on recomposition
        // The source is switched to Content only while it is still Unknown, so a value set earlier
        // is kept.
        if (compositionSource.value === CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        // Clears the refs and constraints from the previous pass before they are recreated, so
        // stale constraints do not carry over.
        scope.reset()
        val (toolBar, tabLayout) = scope.createRefs()

        // 1. Navigation bar
        CustomToolbar(
            modifier = with(scope) { Modifier.constrainAs(toolBar, ToolbarConstraints) },
            backgroundColor = colorResource(id = android.R.color.white),
            navigationIcon = painterResource(id = R.drawable.nav_header),
            onBackClicked = ToolbarClick(viewModel),
            viewModel = viewModel
        )

        // 2. Tab layout
        if (showTabLayout.value) {
            HomeTabLayout(
                viewModel = viewModel,
                modifier = with(scope) {
                    // Keyed on toolBar so the constraint object is rebuilt only when the toolbar
                    // ref changes.
                    Modifier.constrainAs(tabLayout, remember(toolBar) { ConstrainBelowCustomToolbar(toolBar) })
                },
                content = { TabScrollEffect(mainActivity, lazyListState)(it) },
            )
        }

        // 3. Publish the constraint set to the animator
        SideEffect {
            // The container is cloned because the next reset and recomposition will change scope's
            // container in place.
            val constraints = RawConstraintSet(
                scope.containerObject.clone()
            )
            // Until both ends exist, start and end hold the same snapshot, so the animator begins
            // with no visible motion.
            if (start.value == null || end.value == null) {
                start.value = constraints
                end.value = start.value // the initial has to be the default state
            } else {
                // trySend never suspends. If the channel is full or closed, this snapshot is
                // dropped.
                channel.trySend(
                    element = constraints // without awaiting
                )
            }
        }
    }
}
