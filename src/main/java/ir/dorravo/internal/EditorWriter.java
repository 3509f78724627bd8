/*
 * Lets a store write its pending state into an editor that other stores share.
 */
package ir.dorravo.internal;

import android.content.SharedPreferences;

public interface EditorWriter {

    void writeTo(SharedPreferences.Editor editor);

}
