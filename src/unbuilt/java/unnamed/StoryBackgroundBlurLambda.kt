package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.Log

 /**
     * Blurs the story background.
     * The background drawable is converted to a Bitmap, each blur effect is applied in turn to a copy
     * of the current bitmap scaled down to a sixth of its size, and the result is wrapped in a new BitmapDrawable.
     *
     * @param scope The scope whose context is checked for cancellation after each blur
     * @param request The current result, containing the background drawable
     * @param sizeSpec The options used to convert the drawable to a Bitmap
     * @param blurEffects List of blur effects to apply in sequence
     * @param context Holder of the context whose resources back the new drawable
     * @return A result with the new blurred background
     */
    internal suspend fun storyBackgroundBlurLambda(
        scope: WorkScope,
        dataSource: ImageSource,
        request: BackgroundResult,
        sizeSpec: ImageOptions,
        blurEffects: List<BlurEffect>,
        transform: BackgroundConverter,
        context: ContextHolder
    ): BackgroundResult {

        val actualDrawable = request.drawable
        var inputBitmap: Bitmap

        if (actualDrawable is BitmapDrawable) {
            inputBitmap = actualDrawable.bitmap
            // A bitmap with no config is treated as ARGB_8888 for the allowed-config check.
            val inputConfig = inputBitmap.config ?: Bitmap.Config.ARGB_8888
            // Only a bitmap in an allowed config is blurred directly; any other is redrawn using
            // sizeSpec.
            if (!ImageUtils.allowedConfigs.contains(inputConfig)) {
                inputBitmap = BitmapConversions.toBitmap(
                    actualDrawable, sizeSpec.config, sizeSpec.size, sizeSpec.scale, sizeSpec.allowInexactSize
                )
            }
        } else {
            inputBitmap = BitmapConversions.toBitmap(
                actualDrawable, sizeSpec.config, sizeSpec.size, sizeSpec.scale, sizeSpec.allowInexactSize
            )
        }

        // Apply blur effects in sequence
        for (blurEffect in blurEffects) {
            var blurredBitmap: Bitmap
            try {
                // Downscale to a sixth of the size, at least one pixel per side
                val downscaledWidth = (inputBitmap.width / 6).takeIf { it >= 1 } ?: 1
                val downscaledHeight = (inputBitmap.height / 6).takeIf { it >= 1 } ?: 1

                // Only when both sides are already unchanged, as with a 1 by 1 input, is the input
                // itself blurred, so it is never recycled here.
                val downscaledBitmap = if (downscaledWidth != inputBitmap.width ||
                    downscaledHeight != inputBitmap.height
                ) {
                    Bitmap.createScaledBitmap(inputBitmap, downscaledWidth, downscaledHeight, true)
                } else {
                    inputBitmap
                }

                try {
                    // Apply the blur effect to the downscaled image
                    blurredBitmap = blurEffect.blur(downscaledBitmap)
                } finally {
                    // If we created a new bitmap through downscaling, recycle it after blur is applied
                    if (downscaledBitmap !== inputBitmap && !downscaledBitmap.isRecycled) downscaledBitmap.recycle()
                }

            } catch (e: Exception) {
                // Keep the unblurred bitmap
                Log.e("HighlightStory", "Failed to blur story background", e)
                // A failing effect is skipped; the remaining effects still run on the last good
                // bitmap.
                blurredBitmap = inputBitmap
            }
            // Each effect takes the previous output, so the size shrinks again per effect, down to
            // 1 pixel per side.
            inputBitmap = blurredBitmap
            // Cancellation is checked between effects, not during one.
            PointerIconDefaults.ensureActive(scope.currentContext())
        }

        // Create the new result with the blurred Bitmap
        return BackgroundResult(
            BitmapDrawable(context.appContext.resources, inputBitmap),
            request.isSampled,
            request.sourceType,
            request.cacheKey
        )

    }
