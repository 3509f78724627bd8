/*
 * Draws a full-screen intro on the primary colour, with the app name, a description and a start
 * button centred in a column with 24 dp of padding. The only state it touches is the intro-visited
 * flag in the view model's preferences. It reads nothing back and keeps no composition state of
 * its own.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import live.bodygram.android.R
import live.bodygram.android.view.signin.SignInActivity
import live.bodygram.android.view.splash.intro.IntroViewModel

object IntroComposables {
    /**
     * The intro: what the app offers and one button on. Going on marks the intro seen, so the
     * splash sends the next start straight to sign-in, and replaces the intro with sign-in.
     */
    @JvmStatic
    @Composable
    fun intro(introViewModel: IntroViewModel) {
        // The context is cast to Activity when the button is pressed, so this must be composed
        // directly inside an activity; any other context type makes the cast throw.
        val context = LocalContext.current
        Column(
            modifier = Modifier.fillMaxSize().background(colorResource(R.color.colorPrimary)).padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(stringResource(R.string.app_name), color = Color.White, fontSize = 32.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(16.dp))
            Text(stringResource(R.string.intro_description), color = Color.White, textAlign = TextAlign.Center)
            Spacer(Modifier.height(32.dp))
            // The flag is written first, then sign-in starts before the intro finishes, so the
            // intro never stays under sign-in on the back stack.
            Button(onClick = {
                introViewModel.preferences.setIntroVisitedBefore(true)
                context.startActivity(Intent(context, SignInActivity::class.java))
                (context as Activity).finish()
            }) {
                Text(stringResource(R.string.intro_start))
            }
        }
    }
}
