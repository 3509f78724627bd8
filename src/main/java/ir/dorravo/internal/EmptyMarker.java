/*
 * Declares an empty final class with no fields or methods.
 */
package ir.dorravo.internal;

public final class EmptyMarker {
}
