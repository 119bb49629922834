/*
 * Constraint block that only pins an element's top edge to the bottom of the given toolbar. It
 * leaves start, end, bottom and size unset.
 */
package fr.taltavan.newspaperapp.app.main

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainBelowCustomToolbar(
    private val customToolbar: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(customToolbar.bottom)
    }
}
