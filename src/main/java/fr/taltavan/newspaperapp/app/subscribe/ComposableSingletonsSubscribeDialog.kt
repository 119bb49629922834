/*
 * Creates two shared row-content lambdas when the object initializes. Each passes its lambda
 * object's INSTANCE to composableLambdaInstance untracked and casts the result to a function of
 * RowScope, Composer and Int.
 */
package fr.taltavan.newspaperapp.app.subscribe

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Singleton composable lambdas, created once and reused across recompositions.
 */
internal object `ComposableSingletons$SubscribeDialogKt` {
	internal val lambda_1: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
		732361562, false, `ComposableSingletons$SubscribeDialogKt$1`.INSTANCE
	).uncheckedCast()
	/**
	 * Uses its own key and lambda object, separate from lambda_1, so the two are never confused
	 * during composition.
	 */
	internal val lambda_2: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
		1238679624, false, `ComposableSingletons$SubscribeDialogKt$2`.INSTANCE
	).uncheckedCast()
}
