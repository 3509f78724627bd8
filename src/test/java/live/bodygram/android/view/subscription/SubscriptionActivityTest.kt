/*
 * Drives the subscription screen against the backend that the class rule starts once for the whole
 * class. Each test creates its own user through store, signs in before launching, and checks the
 * screen's effect on the store's orders. The online test captures the gateway URL in the
 * paymentUrl field, follows the gateway's redirect, and then relaunches the result screen with
 * result(). The receipt tests skip the system picker by handing a PNG file straight to the payment
 * fragment through pickReceipt.
 */
package live.bodygram.android.view.subscription

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import live.bodygram.android.BackendRule
import live.bodygram.android.R
import live.bodygram.android.awaitMainLooper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import unnamed.MyketBilling
import unnamed.PaymentFailedStatus
import unnamed.PaymentPaidStatus

/**
 * The subscription flow: a plan paid online places an order at the stand-in and opens its gateway
 * page; the gateway's return shows the payment as the server has it, unpaid until a test pays it.
 */
@RunWith(RobolectricTestRunner::class)
class SubscriptionActivityTest {
    /**
     * The getter reads through the class rule each time, so it always returns the store of the
     * server that the rule currently holds.
     */
    private val store get() = backendRule.server.store()

    @Test
    fun payingAPlanPlacesAnOrderAndOpensTheGatewayThenTheResultFollowsTheServer() {
        // Each test uses a different number because all tests in the class share one server and
        // its users.
        val user = store.createUser("09351117711")
        // Sign-in comes before launch so that the screen's first requests are already made as this
        // user.
        backendRule.signIn(user.id)
        val intent = Intent(ApplicationProvider.getApplicationContext(), SubscriptionActivity::class.java)
            .putExtra("comes_from_freelayer", true)
        ActivityScenario.launch<SubscriptionActivity>(intent).onActivity { activity ->
            click(activity, R.id.btnNext)
            // The plans: check the first sprint, then go on through the policy to the payment.
            awaitMainLooper { activity.findViewById<TextView>(R.id.chbSprintItem) != null }
            activity.findViewById<TextView>(R.id.chbSprintItem)!!.performClick()
            // Its price and odd days' price (990,000 and 490,000) with thousands separators, in the app's digits.
            assertEquals("۱,۴۸۰,۰۰۰ " + activity.getString(R.string.toman), activity.findViewById<TextView>(R.id.lblSelectedPlanCostAmount)!!.text.toString())
            // Submit leads to the policy step, and the wait confirms that the policy text has
            // loaded.
            click(activity, R.id.btnSubmit)
            awaitMainLooper { activity.findViewById<TextView>(R.id.lblPolicyDesc)?.text?.contains("after payment") == true }
            click(activity, R.id.btnNext)
            // The pay button is enabled only once the step is ready, so clicking any earlier could
            // be ignored.
            awaitMainLooper { activity.findViewById<TextView>(R.id.payButton)?.isEnabled == true }
            click(activity, R.id.payButton)
            // The gateway page that the screen opens (ACTION_VIEW) is the stand-in's own.
            val viewModel = activity.viewModel.value as SubscriptionViewModel
            // The lambda cannot return a value, so `also` copies the URL into the field, and the
            // non-null result ends the wait.
            awaitMainLooper { viewModel.paymentUrlState.value?.also { paymentUrl = it } != null }
        }
        // single() proves the pay tap placed exactly one order, and it stays Pending because
        // nothing has paid it yet.
        val order = store.orders(user.id).single()
        assertEquals("Pending", order.status)
        assertTrue(paymentUrl.startsWith(backendRule.server.url() + "gateway/"))

        // The gateway page returns to the app's deep link, unpaid.
        val returnLink = (URL(paymentUrl).openConnection() as HttpURLConnection).run { instanceFollowRedirects = false; getHeaderField("Location") }
        assertEquals("bodygram://payment?BGTID=${order.id}&status=NOK", returnLink)
        // result() opens a fresh screen on the same link each time, so the change in text after
        // markOrderPaid shows that the screen asks the server rather than reading status=NOK.
        assertEquals("The payment was not completed.", result(returnLink))
        store.markOrderPaid(order.id)
        assertEquals("Payment succeeded: your subscription is active.", result(returnLink))
    }

    @Test
    fun anUnpaidGatewayPaymentIsPaidAgainThroughMyketAndTheServerHasTheLastWord() {
        val user = store.createUser("09351117744")
        // The order exists before launch, so the deep link can name it by its BGTID.
        val order = store.placeOrder(user.id, store.currentSprint().id)
        backendRule.signIn(user.id)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("bodygram://payment?BGTID=${order.id}&status=NOK"))
            .setClass(ApplicationProvider.getApplicationContext(), SubscriptionActivity::class.java)
        ActivityScenario.launch<SubscriptionActivity>(intent).onActivity { activity ->
            val text = { activity.findViewById<TextView>(R.id.lblPaymentResult)!!.text.toString() }
            // The action button shows the Myket label only once the unpaid result has loaded.
            awaitMainLooper { activity.findViewById<TextView>(R.id.actionButton)?.text == activity.getString(R.string.payment_result_pay_with_myket) }
            // The gateway's payment goes, the order gets a Myket payment, and Myket leaves it unpaid.
            activity.findViewById<View>(R.id.actionButton)!!.performClick()
            awaitMainLooper { text() == activity.getString(R.string.myket_payment_error) }
            assertEquals("MyketPayment", order.paymentType)
            // Tried again: a purchase that the store calls paid is checked at the server, where the
            // order is still unpaid.
            MyketBilling.nextStatus = PaymentPaidStatus
            try {
                activity.findViewById<View>(R.id.actionButton)!!.performClick()
                // The store reports a paid purchase, yet the screen shows unpaid, because the
                // server's order is what it checks.
                awaitMainLooper { text() == activity.getString(R.string.payment_result_unpaid) }
            } finally {
                MyketBilling.nextStatus = PaymentFailedStatus
            }
            assertEquals("Pending", order.status)
        }
    }

    // Native graphics: the preview decodes the picked file as the device does.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun receiptOfABankTransferLeavesTheOrderAwaitingCheck() {
        val user = store.createUser("09351117722")
        val order = store.placeOrder(user.id, store.currentSprint().id)
        backendRule.signIn(user.id)
        // Opened in receipt-update mode, the payment fragment shows receiptImage, which
        // pickReceipt waits for.
        ActivityScenario.launch<SubscriptionActivity>(receiptUpdate()).onActivity { activity ->
            val payment = pickReceipt(activity)
            awaitMainLooper { payment.viewModel.receiptState.value == true }
            // The order is paid by transfer with the receipt sent, and waits for the transfer's check.
            assertEquals("TransferPayment", order.paymentType)
            assertEquals("Pending", order.status)
            @Suppress("UNCHECKED_CAST")
            val image = store.paymentJson(order)["image"] as Map<String, Any>
            assertTrue(image["url"].toString().endsWith(".png"))

            // The receipt, tapped, shows large; deleted (after the dialog's yes), the order has none.
            click(activity, R.id.receiptImage)
            awaitMainLooper { payment.childFragmentManager.findFragmentByTag("Receipt_large") != null }
            // The large viewer receives the uploaded URL as its image argument, not the local
            // file.
            assertEquals(image["url"], payment.childFragmentManager.findFragmentByTag("Receipt_large")!!.requireArguments().getString("image"))
            click(activity, R.id.btnDeleteReceiptImage)
            awaitMainLooper { payment.childFragmentManager.findFragmentByTag("dialog_delete_Receipt_image") != null }
            val ask = payment.childFragmentManager.findFragmentByTag("dialog_delete_Receipt_image") as DialogFragment
            (ask.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // The server clears the image first, and the delete button hides afterwards.
            awaitMainLooper { order.paymentImageId == null }
            awaitMainLooper { activity.findViewById<View>(R.id.btnDeleteReceiptImage)!!.visibility == View.GONE }
        }
    }

    // Native graphics: the preview decodes the picked file as the device does.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun receiptPickedFromTheGalleryAsAContentUriIsUploaded() {
        val user = store.createUser("09351117755")
        val order = store.placeOrder(user.id, store.currentSprint().id)
        backendRule.signIn(user.id)
        ActivityScenario.launch<SubscriptionActivity>(receiptUpdate()).onActivity { activity ->
            // The gallery hands a content URI (here the app's FileProvider's), not a file's path.
            val payment = pickReceipt(activity) { FileProvider.getUriForFile(activity, "live.bodygram.android", it) }
            awaitMainLooper { payment.viewModel.receiptState.value == true }
            assertEquals("TransferPayment", order.paymentType)
            assertTrue((store.paymentJson(order)["image"] as Map<*, *>)["url"].toString().endsWith(".png"))
        }
    }

    // Native graphics: the preview decodes the picked file as the device does.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun receiptBeforeAnyOrderShowsTheReceiptsErrorThenGoesAgainOnceOrdered() {
        val user = store.createUser("09351117733")
        backendRule.signIn(user.id)
        ActivityScenario.launch<SubscriptionActivity>(receiptUpdate()).onActivity { activity ->
            val payment = pickReceipt(activity)
            // With no order yet, the upload has nothing to attach to, so the error toast shows and
            // the resend button stays visible.
            awaitMainLooper { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.offline_payment_error) }
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btnResendReceiptImage)!!.visibility)
            // Once the order is placed, sending it again pays that order by transfer.
            val order = store.placeOrder(user.id, store.currentSprint().id)
            click(activity, R.id.btnResendReceiptImage)
            awaitMainLooper { order.paymentImageId != null }
            assertEquals("TransferPayment", order.paymentType)
        }
    }

    /**
     * JUnit creates a new instance for each test, so this starts empty every time; only the first
     * test writes it, inside onActivity.
     */
    private var paymentUrl = ""

    /** The text of the result screen that the gateway's deep link opens. */
    private fun result(returnLink: String): String {
        // Filled inside the lambda, because the text is only known once the screen has loaded it.
        var text = ""
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(returnLink))
            .setClass(ApplicationProvider.getApplicationContext(), SubscriptionActivity::class.java)
        // use closes the scenario, so every call runs on a separate activity and none is left
        // open.
        ActivityScenario.launch<SubscriptionActivity>(intent).use { scenario ->
            scenario.onActivity { activity ->
                awaitMainLooper {
                    // The view can be missing while the screen loads, so the wait continues until
                    // the text is non-empty.
                    text = activity.findViewById<TextView>(R.id.lblPaymentResult)?.text?.toString().orEmpty()
                    text.isNotEmpty()
                }
            }
        }
        return text
    }

    /** The payment screen opened to update the receipt, as the insert-report screen's receipt button opens it. */
    private fun receiptUpdate() = Intent(ApplicationProvider.getApplicationContext(), SubscriptionActivity::class.java)
        .putExtra("current_sprint_month_name", "")
        .putExtra("update_receipt", true)

    /** The payment screen, opened to update the receipt, hands on a photo that the picker gave. */
    private fun pickReceipt(activity: SubscriptionActivity, uriOf: (File) -> Uri = Uri::fromFile): SubscriptionPaymentFragment {
        // receiptImage appearing means the payment fragment is the one shown.
        awaitMainLooper { activity.findViewById<View>(R.id.receiptImage) != null }
        val navHost = activity.supportFragmentManager.fragments.single { it is NavHostFragment }
        // The payment fragment is the navigation host's primary fragment.
        val payment = navHost.childFragmentManager.primaryNavigationFragment as SubscriptionPaymentFragment
        val receipt = File(activity.filesDir, "receipt.png")
        // A 9×16 image is written as a real PNG file, which the native graphics mode can decode
        // like a device; PNG ignores the quality value of 100.
        receipt.outputStream().use { Bitmap.createBitmap(9, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Calling the result callback directly skips the system picker, as if the user had chosen
        // this file.
        payment.onReceiptPicked(ActivityResult(Activity.RESULT_OK, Intent().setData(uriOf(receipt))))
        return payment
    }

    /**
     * Waits until the view exists, so the non-null assertion on the next line cannot fail on a
     * screen that is still loading.
     */
    private fun click(activity: SubscriptionActivity, id: Int) {
        awaitMainLooper { activity.findViewById<View>(id) != null }
        activity.findViewById<View>(id)!!.performClick()
    }

    companion object {
        /**
         * JUnit needs a static member for a class rule; the backend starts before the first test
         * and is shared by all of them.
         */
        @get:ClassRule
        @JvmStatic
        val backendRule = BackendRule()
    }
}
