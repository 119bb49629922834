/*
 * Measure policy for the nested layout. Measurer2 solves constraintSet into placeables, and the
 * children are then placed within the computed size. Reading contentTracker and
 * remeasureRequesterState subscribes each pass to both states. It differs from the top-level
 * policy only in naming the layout block's receiver explicitly when calling performLayout.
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

class NestedConstraintLayoutMeasurePolicy(
    private val contentTracker: MutableState<Unit?>,
    private val measurer: Measurer2,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>,
) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // Filled during performMeasure and consumed by performLayout in the same pass.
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
        remeasureRequesterState.value // create a dependency for remeasure
        return layout(size.width, size.height) {
            with(measurer) {
                // The qualified this@layout makes the layout block's placement scope the extension
                // receiver, while with(measurer) supplies the dispatch receiver.
                this@layout.performLayout(measurables, placeables)
            }
        }
    }
}
