/*
 * Exposes an object to JavaScript in an Android WebView so page scripts can report user profile
 * data, events and revenue to MetrixAnalytics. Attaching a WebView, through the constructor or
 * setWebView, registers the instance under one fixed JavaScript name. Each bridged method except
 * teardown first checks that a WebView is still held and returns silently if not. Strings from the
 * page become enums through valueOf, JSON strings become attribute maps, and numbers arrive as
 * Double. unregister removes the interface and drops the reference, while teardown only drops the
 * reference, so later calls from the page do nothing.
 */
package ir.dorravo.analytics.webbridge

import android.webkit.JavascriptInterface
import android.webkit.WebView
import ir.dorravo.analytics.MetrixAnalytics
import ir.dorravo.analytics.callUserIdCallback
import ir.dorravo.analytics.messaging.MessageChannel
import ir.dorravo.analytics.messaging.RevenueCurrency
import ir.dorravo.analytics.messaging.UserGender
import ir.dorravo.analytics.toAttributesMap

class MetrixBridgeInstance {

    /**
     * Set by setWebView and cleared by unregister or teardown; isInitialized() tests only this
     * field, and it is also the WebView handed to callUserIdCallback.
     */
    private var webView: WebView? = null
    /**
     * Written by unregister and teardown but never read.
     */
    private var isInitialized = false

    constructor(webView: WebView) {
        setWebView(webView)
    }

    /**
     * Leaves the bridge detached: isInitialized() stays false and no JavaScript name is registered
     * until setWebView is called.
     */
    constructor()

    // The bridge counts as active while a WebView is attached
    private fun isInitialized(): Boolean = webView != null

    fun setWebView(webView: WebView) {
        // Calling this again replaces the stored reference, so unregister and the user id callback
        // act only on the latest WebView.
        this.webView = webView
        webView.addJavascriptInterface(this, JAVASCRIPT_INTERFACE_NAME)
    }

    /**
     * Call this to detach bridge interface from WebView.
     */
    fun unregister() {
        if (!isInitialized()) {
            return
        }

        // The isInitialized() check above guarantees the reference is non-null here; clearing it
        // afterwards makes every later bridged call return early.
        webView!!.removeJavascriptInterface(JAVASCRIPT_INTERFACE_NAME)
        webView = null
        isInitialized = false
    }

    @JavascriptInterface
    fun setUserEmail(email: String) {
        if (!isInitialized()) {
            return
        }

        MetrixAnalytics.User.setEmail(email)
    }

    @JavascriptInterface
    fun setUserFirstName(firstName: String) {
        if (!isInitialized()) {
            return
        }

        MetrixAnalytics.User.setFirstName(firstName)
    }

    @JavascriptInterface
    fun setUserLastName(lastName: String) {
        if (!isInitialized()) {
            return
        }

        MetrixAnalytics.User.setLastName(lastName)
    }

    @JavascriptInterface
    fun setUserPhoneNumber(phoneNumber: String) {
        if (!isInitialized()) {
            return
        }

        MetrixAnalytics.User.setPhoneNumber(phoneNumber)
    }

    @JavascriptInterface
    fun userChannelEnabled(channel: String) {
        if (!isInitialized()) {
            return
        }

        // valueOf accepts only a string that matches a MessageChannel constant name exactly, case
        // included; any other string throws IllegalArgumentException.
        MetrixAnalytics.User.channelEnabled(MessageChannel.valueOf(channel))
    }

    @JavascriptInterface
    fun userChannelDisabled(channel: String) {
        if (!isInitialized()) {
            return
        }

        MetrixAnalytics.User.channelDisabled(MessageChannel.valueOf(channel))
    }

    @JavascriptInterface
    fun setUserFcmToken(fcmToken: String) {
        if (!isInitialized()) {
            return
        }

        MetrixAnalytics.User.setFcmToken(fcmToken)
    }

    @JavascriptInterface
    fun setUserCustomId(id: String) {
        if (!isInitialized()) {
            return
        }

        MetrixAnalytics.User.setUserCustomId(id)
    }

    @JavascriptInterface
    fun deleteUserCustomId() {
        if (!isInitialized()) {
            return
        }

        MetrixAnalytics.User.deleteUserCustomId()
    }

    @JavascriptInterface
    fun setUserBirthday(birthday: Double) {
        if (!isInitialized()) {
            return
        }

        // JavaScript numbers reach Java as Double, and toLong truncates toward zero, so 1000.7
        // becomes 1000.
        MetrixAnalytics.User.setBirthday(birthday.toLong())
    }

    @JavascriptInterface
    fun setUserGender(gender: String) {
        if (!isInitialized()) {
            return
        }

        // The same exact-name rule applies here: a string that is not a UserGender constant name
        // throws IllegalArgumentException.
        MetrixAnalytics.User.setGender(UserGender.valueOf(gender))
    }

    @JavascriptInterface
    fun setUserHashedEmail(hashedEmail: String) {
        if (!isInitialized()) {
            return
        }

        MetrixAnalytics.User.setHashedEmail(hashedEmail)
    }

    @JavascriptInterface
    fun setUserHashedPhoneNumber(hashedPhoneNumber: String) {
        if (!isInitialized()) {
            return
        }

        MetrixAnalytics.User.setHashedPhoneNumber(hashedPhoneNumber)
    }

    @JavascriptInterface
    fun setUserCountry(country: String) {
        if (!isInitialized()) {
            return
        }

        MetrixAnalytics.User.setCountry(country)
    }

    @JavascriptInterface
    fun setUserRegion(region: String) {
        if (!isInitialized()) {
            return
        }

        MetrixAnalytics.User.setRegion(region)
    }

    @JavascriptInterface
    fun setUserLocality(locality: String) {
        if (!isInitialized()) {
            return
        }

        MetrixAnalytics.User.setLocality(locality)
    }

    @JavascriptInterface
    fun setUserCity(city: String) {
        if (!isInitialized()) {
            return
        }

        MetrixAnalytics.User.setCity(city)
    }

    @JavascriptInterface
    fun setUserAttributes(userAttributesJson: String) {
        if (!isInitialized()) {
            return
        }

        // If toAttributesMap returns null nothing is sent; otherwise each entry goes out through
        // its own setCustomAttribute call.
        val userAttributes = userAttributesJson.toAttributesMap()
        if (userAttributes != null) {
            for (userAttribute in userAttributes) {
                MetrixAnalytics.User.setCustomAttribute(userAttribute.key, userAttribute.value)
            }
        }
    }

    @JavascriptInterface
    fun newEvent(slug: String, attributesJson: String) {
        if (!isInitialized()) {
            return
        }

        val eventAttributes = attributesJson.toAttributesMap()
        // The map goes through even when it is null, unlike setUserAttributes, which skips a null
        // map.
        MetrixAnalytics.newEvent(slug, eventAttributes)
    }

    @JavascriptInterface
    fun newEvent(slug: String) {
        if (!isInitialized()) {
            return
        }

        MetrixAnalytics.newEvent(slug)
    }

    @JavascriptInterface
    fun newEventByName(name: String, attributesJson: String) {
        if (!isInitialized()) {
            return
        }

        val eventAttributes = attributesJson.toAttributesMap()
        MetrixAnalytics.newEventByName(name, eventAttributes)
    }

    @JavascriptInterface
    fun newEventByName(name: String) {
        if (!isInitialized()) {
            return
        }

        MetrixAnalytics.newEventByName(name)
    }

    @JavascriptInterface
    fun setUserIdListener(userIdCallbackName: String) {
        if (!isInitialized()) {
            return
        }

        // Each user id the SDK reports goes to the page function named by the caller, using the
        // webView field read at that moment, which is null after unregister or teardown.
        MetrixAnalytics.setUserIdListener { userId ->
            callUserIdCallback(userIdCallbackName, userId, webView)
        }
    }

    @JavascriptInterface
    fun newRevenueSimple(slug: String, revenue: Double) {
        if (!isInitialized()) {
            return
        }

        // Sends revenue without a currency; the currency variants below need a string that matches
        // a RevenueCurrency constant exactly.
        MetrixAnalytics.newRevenue(slug, revenue)
    }

    @JavascriptInterface
    fun newRevenueByNameSimple(name: String, revenue: Double) {
        if (!isInitialized()) {
            return
        }

        MetrixAnalytics.newRevenueByName(name, revenue)
    }

    @JavascriptInterface
    fun newRevenueCurrency(slug: String, revenue: Double, currency: String) {
        if (!isInitialized()) {
            return
        }

        MetrixAnalytics.newRevenue(slug, revenue, RevenueCurrency.valueOf(currency))
    }

    @JavascriptInterface
    fun newRevenueByNameCurrency(name: String, revenue: Double, currency: String) {
        if (!isInitialized()) {
            return
        }

        MetrixAnalytics.newRevenueByName(name, revenue, RevenueCurrency.valueOf(currency))
    }

    @JavascriptInterface
    fun teardown() {
        // Clears the WebView field so every later call is ignored; the interface stays registered.
        webView = null
        // Unlike unregister, this has no isInitialized() check, so repeated calls just write the
        // same values again.
        isInitialized = false
    }

    companion object {

        /**
         * Registration and removal must use this same name, which page scripts use to reach the
         * bridged methods.
         */
        private const val JAVASCRIPT_INTERFACE_NAME = "MetrixAnalyticsBridge"
    }
}
