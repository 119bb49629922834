/*
 * Supplies the labels and the icon that the subscription composables show. Each is a class that
 * wraps one composable row lambda and offers it through a single shared INSTANCE. SubscribeLambda
 * makes the wrapper callable as a three-argument function and forwards each call to the wrapped
 * lambda. uncheckedCast does the unchecked casts that this forwarding needs.
 */
package fr.taltavan.newspaperapp.app.subscribe

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import fr.taltavan.newspaperapp.R

/**
 * Suppresses the warning only; T is erased, so the cast itself runs no type test here.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> Any.uncheckedCast(): T = this as T

/** The composable lambda classes that the ComposableSingletons objects wrap. */
open class SubscribeLambda(private val content: @Composable RowScope.() -> Unit) : Function3<RowScope, Composer, Int, Unit> {
    /**
     * Passes scope, composer and change flags unchanged to the stored lambda, viewed as the same
     * three-argument function type.
     */
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) =
        content.uncheckedCast<Function3<RowScope, Composer, Int, Unit>>()(scope, composer, changed)
}

class `ComposableSingletons$HomeAlreadySubscribedButtonKt$1` : SubscribeLambda({ Text(stringResource(R.string.already_subscribed)) }) {
    // @JvmField turns INSTANCE into a plain static field, so each class has exactly one shared
    // wrapper.
    companion object { @JvmField val INSTANCE = `ComposableSingletons$HomeAlreadySubscribedButtonKt$1`() }
}

/**
 * Shows the same text as the home variant but is kept as its own class with its own INSTANCE.
 */
class `ComposableSingletons$SummaryAlreadySubscribedButtonKt$1` : SubscribeLambda({ Text(stringResource(R.string.already_subscribed)) }) {
    companion object { @JvmField val INSTANCE = `ComposableSingletons$SummaryAlreadySubscribedButtonKt$1`() }
}

/**
 * The icon has a null content description, so accessibility services skip it and text lookups
 * cannot find it.
 */
class `ComposableSingletons$IsSubscribedBarKt$1` : SubscribeLambda({ Icon(Icons.Filled.CheckCircle, null) }) {
    companion object { @JvmField val INSTANCE = `ComposableSingletons$IsSubscribedBarKt$1`() }
}

class `ComposableSingletons$IsSubscribedBarKt$2` : SubscribeLambda({ Text(stringResource(R.string.is_subscribed)) }) {
    companion object { @JvmField val INSTANCE = `ComposableSingletons$IsSubscribedBarKt$2`() }
}

class `ComposableSingletons$IsConnectedSubscribedBarKt$1` : SubscribeLambda({ Text(stringResource(R.string.is_connected_subscribed)) }) {
    companion object { @JvmField val INSTANCE = `ComposableSingletons$IsConnectedSubscribedBarKt$1`() }
}

/**
 * The dialog's confirm label; its partner below gives the cancel label.
 */
class `ComposableSingletons$SubscribeDialogKt$1` : SubscribeLambda({ Text(stringResource(R.string.subscribe)) }) {
    companion object { @JvmField val INSTANCE = `ComposableSingletons$SubscribeDialogKt$1`() }
}

class `ComposableSingletons$SubscribeDialogKt$2` : SubscribeLambda({ Text(stringResource(R.string.cancel)) }) {
    companion object { @JvmField val INSTANCE = `ComposableSingletons$SubscribeDialogKt$2`() }
}
