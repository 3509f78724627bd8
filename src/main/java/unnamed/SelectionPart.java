/*
 * Lists three selection parts: the cursor and the selection's start and end.
 */
package unnamed;

public enum SelectionPart {
    Cursor,
    SelectionStart,
    SelectionEnd
}
