package ir.dorravo.notification.actions

import android.content.Context
import ir.dorravo.internal.MetrixMoshi

/** What the in-app messages' actions run with: the SDK's Moshi and the application's context. */
internal class ActionContextFactory(val moshi: MetrixMoshi, val context: Context)
