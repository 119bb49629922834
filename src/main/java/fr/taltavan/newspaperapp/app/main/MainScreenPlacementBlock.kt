package fr.taltavan.newspaperapp.app.main

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

class MainScreenPlacementBlock(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: MutableMap<Measurable, Placeable?>
) : Function1<Placeable.PlacementScope, Unit> {
    /**
     * All placing is delegated to the measurer. placeableMap values are nullable, so a measurable
     * may have no placeable.
     */
    override fun invoke(measureScope: Placeable.PlacementScope) {
        measurer.performLayout(measureScope, measurables, placeableMap)
    }
}
