/*
 * Builds the account tab as one scrolling list: a logo, the signed-in email, the login, register
 * or password-reset form while no email is stored, then purchase restore, a push-notification
 * prompt, subscription, FAQ, terms, privacy, legal, contact, about, editions and logout. Which
 * blocks appear depends on the view model's accountEmail and selectedAccountItem values.
 * Notification permission is held in local state, read once on first composition and read again on
 * each lifecycle resume. Credentials are read from the bundled assets inside the list builder and
 * passed to the four link sections.
 */
package fr.taltavan.newspaperapp.app.account

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import fr.taltavan.newspaperapp.R
import fr.taltavan.newspaperapp.app.AppUtils
import fr.taltavan.newspaperapp.app.credentials.Credentials
import fr.taltavan.newspaperapp.app.fonts.poppinsFontSemiBold
import fr.taltavan.newspaperapp.app.main.MainActivity
import fr.taltavan.newspaperapp.app.newspaper.NewspaperViewModel
import timber.log.Timber
import java.io.IOException

@Composable
fun MyAccountScreen(modifier: Modifier, mainActivity: MainActivity, viewModel: NewspaperViewModel) {
    /* Notifications */
    val isNotificationsEnabled = remember{mutableStateOf(false)}
    // Keyed on Unit, so this runs once per entry into composition, not on every recomposition.
    LaunchedEffect(Unit) {
        isNotificationsEnabled.value = AppUtils.areNotificationsEnabled(mainActivity)
    }
    // recompose notifications
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // rememberUpdatedState keeps the observer calling the latest lambda without restarting the
    // DisposableEffect, which would remove and re-add the observer.
    val currentOnResume by rememberUpdatedState {
        // Refresh your state here!
        isNotificationsEnabled.value = AppUtils.areNotificationsEnabled(mainActivity)
    }
    // Keyed on the lifecycle, so a new lifecycle owner disposes the old observer and registers a
    // fresh one.
    DisposableEffect(lifecycle) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                currentOnResume()
            }
        }
        lifecycle.addObserver(observer)
        // Removing the observer on dispose stops it from outliving the screen.
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }
    /* END Notifications */

    LazyColumn(
        modifier = modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.white))
            .padding(vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        item {
            Column(Modifier.fillMaxWidth()) {
                Image(
                    painter = painterResource(id = R.drawable.logo_full_square_2),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(16.dp)
                        .size(300.dp)
                        .clip(RoundedCornerShape(24.dp))
                        .align(Alignment.CenterHorizontally),
                    contentScale = ContentScale.Crop
                )
            }
        }

        item {
            // An empty email means no one is signed in, and the email line is skipped.
            if (viewModel.accountEmail.value != "") {
                Text(
                    text = viewModel.accountEmail.value,
                    color = colorResource(id = R.color.grayDark),
                    fontSize = 22.sp,
                    fontFamily = poppinsFontSemiBold,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(bottom = 16.dp)
                )
            }
        }

        item {
            AccountFormTabs(viewModel)
        }

        item {
            // The forms are only offered while signed out; once an email is stored, this item
            // renders nothing.
            if (viewModel.accountEmail.value == "") {
                // The index is set through the tabs above; 0 is login, 1 is register, 2 is
                // password reset, and any other value shows no form.
                when (viewModel.selectedAccountItem.intValue) {
                    0 -> AccountLogin(mainActivity, viewModel)
                    1 -> AccountRegister(mainActivity, viewModel)
                    2 -> AccountForgetPassword(mainActivity, viewModel)
                }
            }
        }

        item {
            AccountRestorePurchases(viewModel, mainActivity)
        }

        item {
            // When notifications are already on, a 16dp spacer stands in for the prompt to keep
            // the spacing.
            if (!isNotificationsEnabled.value) {
                AccountActivatePushNotification(mainActivity)
            } else {
                Spacer(Modifier.height(16.dp))
            }
        }

        // Credentials bundled in the assets, defaults when they can't be read
        val credentials = try {
            // This read is not wrapped in remember, so it runs again whenever the list builder
            // runs.
            val json = mainActivity.assets.open("credentials.json").bufferedReader().use { it.readText() }
            Gson().fromJson<Credentials>(json, object : TypeToken<Credentials>() {}.type)
        } catch (e: IOException) {
            Timber.e(e.localizedMessage)
            null
        } ?: Credentials()

        item {
            AccountSubscription(viewModel)
        }

        item {
            AccountFaq(viewModel, credentials)
        }

        item {
            AccountTerms(viewModel, credentials)
        }

        item {
            AccountPrivacy(viewModel, credentials)
        }

        item {
            AccountLegal(viewModel, credentials)
        }

        item {
            AccountContact(mainActivity)
        }
        item {
            AccountAbout(viewModel)
        }
        item {
            AccountMyEditions(viewModel)
        }

        item {
            // Logout is only shown while an email is stored.
            if (viewModel.accountEmail.value != "") {
                AccountLogout(viewModel, mainActivity)
            }
        }

        item {
            // A 250dp spacer after the last section lets that section scroll well up from the
            // bottom edge.
            Spacer(Modifier.height(250.dp))
        }
    }
}

@Composable
@Preview(showSystemUi = true)
fun MyAccountScreenPreview() {
    // The preview builds MainActivity and NewspaperViewModel directly rather than through the
    // framework.
    MyAccountScreen(
        modifier = Modifier,
        mainActivity = MainActivity(),
        viewModel = NewspaperViewModel(),
    )
}
