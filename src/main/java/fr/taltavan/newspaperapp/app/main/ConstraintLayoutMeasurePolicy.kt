/*
 * Measures and places ConstraintLayout children by delegating to Measurer2. First, performMeasure
 * solves constraintSet against the incoming constraints and fills placeables. Then performLayout
 * positions them inside the returned size. Reading contentTracker and remeasureRequesterState
 * inside measure subscribes the pass to both. A new content composition, or a toggle from
 * ConstraintLayoutRemeasure, therefore forces a remeasure.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package fr.taltavan.newspaperapp.app.main

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

class ConstraintLayoutMeasurePolicy(
    private val contentTracker: MutableState<Unit?>,
    private val measurer: Measurer2,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>,
) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // Created fresh on every pass, written by performMeasure and read back by performLayout.
        val placeables = mutableMapOf<Measurable, Placeable>()
        contentTracker.value // create a dependency on new content
        val size = measurer.performMeasure(
            constraints = constraints,
            layoutDirection = layoutDirection,
            constraintSet = constraintSet,
            measurables = measurables,
            optimizationLevel = optimizationLevel,
            placeableMap = placeables,
        )
        // The value itself is unused. Only the read matters, because it makes the state's flip
        // register as a remeasure trigger.
        remeasureRequesterState.value // create a dependency for remeasure
        return layout(size.width, size.height) {
            with(measurer) {
                performLayout(measurables, placeables)
            }
        }
    }
}
