@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package fr.taltavan.newspaperapp.app.main

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

class MainScreenPlacementBlock(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: MutableMap<Measurable, Placeable>
) : Function1<Placeable.PlacementScope, Unit> {
    /**
     * All placing is delegated to the measurer. Every measurable in measurables has its placeable
     * in placeableMap.
     */
    override fun invoke(measureScope: Placeable.PlacementScope) {
        with(measurer) { measureScope.performLayout(measurables, placeableMap) }
    }
}
