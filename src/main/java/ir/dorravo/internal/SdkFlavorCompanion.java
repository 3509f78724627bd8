/*
 * Declares an empty final class; SdkFlavor holds one instance as Companion.
 */
package ir.dorravo.internal;

public final class SdkFlavorCompanion {
}
