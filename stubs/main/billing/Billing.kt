// Stand-in for the app store's billing service, which is not served here. It answers unpaid to
// every purchase and restore; only a test's own call to setPaidForTest marks the user as paid.
package billing

import androidx.compose.runtime.mutableStateOf

object Billing {
    private val paid = mutableStateOf(false)

    val isSubscribed: Boolean get() = paid.value

    /** The store's purchase flow: true when the user has paid. */
    fun subscribe(): Boolean = paid.value

    fun restorePurchases(): Boolean = paid.value

    fun setPaidForTest(value: Boolean) {
        paid.value = value
    }
}
