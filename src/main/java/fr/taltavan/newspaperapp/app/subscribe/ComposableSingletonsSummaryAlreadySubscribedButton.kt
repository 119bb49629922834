/*
 * Creates one row-content lambda at object initialization. composableLambdaInstance wraps the
 * INSTANCE of its lambda object under a fixed key with tracking off, and the result is cast to a
 * RowScope, Composer and Int function type.
 */
package fr.taltavan.newspaperapp.app.subscribe

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Singleton composable lambda, created once and reused across recompositions.
 */
internal object `ComposableSingletons$SummaryAlreadySubscribedButtonKt` {
	internal val lambda_1: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
		-1272681283, false, `ComposableSingletons$SummaryAlreadySubscribedButtonKt$1`.INSTANCE
	).uncheckedCast()
}
