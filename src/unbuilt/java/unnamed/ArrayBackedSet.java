/*
 * ArrayHolder subclass that only forwards its schema and field infos.
 */
package unnamed;

public final class ArrayBackedSet extends ArrayHolder {

    public ArrayBackedSet(cz3 schema, am5[] fieldInfos) {
        super(schema, fieldInfos);
    }
}
