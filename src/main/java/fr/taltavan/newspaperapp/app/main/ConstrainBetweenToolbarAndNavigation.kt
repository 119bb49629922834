/*
 * Provides a general constraint block that places an element between a toolbar above and a bottom
 * navigation bar below. The element spans the parent's full width and stretches vertically to fill
 * the space between those two edges.
 */
package fr.taltavan.newspaperapp.app.main

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstrainBetweenToolbarAndNavigation(
    private val constraintToolbar: ConstrainedLayoutReference,
    private val bottomNavigationBar: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(constraintToolbar.bottom)
        constrainScope.bottom.linkTo(bottomNavigationBar.top)
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.end.linkTo(constrainScope.parent.end)
        // fillToConstraints is what makes the height equal the distance from the toolbar's bottom
        // to the navigation bar's top.
        constrainScope.height = Dimension.fillToConstraints
    }
}
