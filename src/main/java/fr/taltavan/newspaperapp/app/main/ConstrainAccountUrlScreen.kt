/*
 * Provides the constraint block for the account URL screen. It spans the element across the full
 * parent width and fills the height between the toolbar's bottom edge and the navigation bar's top
 * edge.
 */
package fr.taltavan.newspaperapp.app.main

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstrainAccountUrlScreen(
    private val constraintToolbar: ConstrainedLayoutReference,
    private val bottomNavigationBar: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(constraintToolbar.bottom)
        constrainScope.bottom.linkTo(bottomNavigationBar.top)
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.end.linkTo(constrainScope.parent.end)
        // Without this, the top and bottom links would only position the element, and its height
        // would follow its content.
        constrainScope.height = Dimension.fillToConstraints
    }
}
