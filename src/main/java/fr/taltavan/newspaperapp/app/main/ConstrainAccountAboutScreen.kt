/*
 * Provides the constraint block for the account about screen. It spans the element across the
 * parent's width and fills the height between the toolbar's bottom edge and the bottom navigation
 * bar's top edge.
 */
package fr.taltavan.newspaperapp.app.main

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstrainAccountAboutScreen(
    private val constraintToolbar: ConstrainedLayoutReference,
    private val bottomNavigationBar: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(constraintToolbar.bottom)
        constrainScope.bottom.linkTo(bottomNavigationBar.top)
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.end.linkTo(constrainScope.parent.end)
        // Without fillToConstraints the height would wrap its content rather than stretching
        // across the gap between the two anchors.
        constrainScope.height = Dimension.fillToConstraints
    }
}
