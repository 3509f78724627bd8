/*
 * Declares a final class with an empty body and no members.
 */
package ir.dorravo.internal;

public final class StorageConstants {}
