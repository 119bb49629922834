package fr.taltavan.newspaperapp.app.main

import androidx.constraintlayout.compose.ConstrainScope

object ToolbarConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(constrainScope.parent.top)
    }
}
