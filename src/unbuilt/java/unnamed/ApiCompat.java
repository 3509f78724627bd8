/*
 * Thin static wrappers that each forward to one Android platform call, covering bitmap creation
 * with a color space, audio focus request building, view focusability, autofill importance and a
 * configuration's color mode.
 */
package unnamed;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.media.AudioFocusRequest;
import android.view.View;

/**
 * Static wrappers around platform APIs.
 */

public abstract class ApiCompat {

  /**
   * Wraps {@code Bitmap.createBitmap(...)} with an additional color space argument.
   */
  public static Bitmap createBitmap(
      int width, int height, Bitmap.Config config, ColorSpace colorSpace) {
    // Null display metrics leaves the bitmap at the default density, and true requests an alpha
    // channel.
    return Bitmap.createBitmap(null, width, height, config, true, colorSpace);
  }



  public static AudioFocusRequest.Builder newAudioFocusRequestBuilder(int focusGain) {
    return new AudioFocusRequest.Builder(focusGain);
  }

  public static AudioFocusRequest.Builder setWillPauseWhenDucked(
      AudioFocusRequest.Builder builder) {
    // Always passes false, so when focus is lost with ducking the system ducks the audio instead
    // of the app pausing.
    return builder.setWillPauseWhenDucked(false);
  }

  public static void setFocusableCompat(int focusable, View view) {
    view.setFocusable(focusable);
  }

  public static void setImportantForAutofill(ComposeRootView view) {
    // The view is always marked as important for autofill, whatever it held before.
    view.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
  }


  public static void setColorMode(Configuration configuration, int colorMode) {
    configuration.colorMode = colorMode;
  }
}
