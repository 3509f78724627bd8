package ir.dorravo.notification.utils

import android.content.Context
import ir.dorravo.internal.log.Mlog
import java.util.regex.Pattern

internal object IconHelper {
    fun getIconForDevice(context: Context, iconUrl: String): String {
        // Get the density bucket for the device
        val metrics = context.resources.displayMetrics
        val density = metrics.densityDpi
        // Buckets by densityDpi: 160 gives "-m", 240 "-h", 320 "-xh", and 400 or 640 falls to
        // "-xxh".
        val densityString = when {
            density <= 160 -> "-m"
            density <= 240 -> "-h"
            density <= 320 -> "-xh"
            density > 480 && density <= 480 -> ""
            else -> "-xxh"
        }

        //“<file_name>-<density>.<extension>
        var iconUrlWithDensity = ""
        // The density suffix goes before the last dot, so "a/icon.png" on a 240 dpi device becomes
        // "a/icon-h.png".
        val lastDotIndex = iconUrl.lastIndexOf(".")
        val firstSection = iconUrl.substring(0, lastDotIndex)
        val lastSection = iconUrl.substring(lastDotIndex)
        iconUrlWithDensity = firstSection + densityString + lastSection

        Mlog.trace("Notification", "Notification icon url for this device ", "Density" to metrics.densityDpi.toString(), "Icon url" to iconUrlWithDensity)

        return iconUrlWithDensity
    }

    /**
     * This function tries to convert the name of a material icon, to its resource in the
     * app. It returns `0` if it couldn't find the resource.
     *
     * If no drawable with the given name exists, `-` and ` ` are replaced with `_` and
     * `metrix_ic_` is added as the prefix. So `account box` will be `metrix_ic_account_box`.
     *
     * @param name name of the icon
     * @return resource for the icon
     */
    fun getIconResourceByMaterialName(context: Context, name: String?): Int {
        // Null, empty or whitespace-only names map to 0, meaning no resource.
        if (name.isNullOrBlank()) {
            return 0
        }

        /*
         * First try to check if the icon is present itself.
         */
        val iconResourceId =
            context.resources.getIdentifier(name, "drawable", context.packageName)
        // getIdentifier returns 0 when no drawable has that name, so only a positive id counts as
        // found.
        if (iconResourceId > 0) {
            return iconResourceId
        }

        // Convert material icons into the drawable assets, based on the naming.
        val pattern = Pattern.compile("[- ]")
        // Each dash or space becomes an underscore, e.g. "account-box" becomes
        // "metrix_ic_account_box".
        val drawableAssetName = pattern.matcher(name).replaceAll("_").let {
            "metrix_ic_$it"
        }

        /*
         * Otherwise look the icon up by its converted name, with `metrix_ic_` as the prefix.
         */
        return context.resources.getIdentifier(drawableAssetName, "drawable", context.packageName)
    }
}
