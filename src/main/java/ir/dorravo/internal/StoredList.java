/*
 * Wraps a lazily loaded ArrayList as a PersistedList: reads go straight to it, and each mutating
 * method applies the change, then calls save, which sets dirty and signals the storage's save
 * debouncer. writeTo serializes a snapshot with the lazily built Moshi list adapter, and only
 * while dirty is set. Nothing is read from preferences until the list is first accessed.
 */
package ir.dorravo.internal;

import android.content.SharedPreferences;

import com.squareup.moshi.JsonAdapter;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.LazyKt;
import kotlin.jvm.internal.CollectionToArray;

/**
 * A list persisted as JSON in the storage; changes are written on the next flush.
 */
public final class StoredList implements PersistedList, EditorWriter {
    /**
     * Set by save and cleared by writeTo; while it is false, writeTo writes nothing.
     */
    public boolean dirty;
    public final MetrixStorage storage;
    public final String key;
    public final Class elementType;
    public final Lazy adapter;
    public final Lazy list;

    public StoredList(MetrixStorage storage, String key, Class elementType) {
        this.storage = storage;
        this.key = key;
        this.elementType = elementType;
        // Both lazies capture this and read key and elementType, so they are built on first use,
        // after those fields are assigned.
        adapter = LazyKt.lazy(new ListAdapterProvider(storage, this));
        list = LazyKt.lazy(new ListLoader(storage, this));
    }

    @Override
    public final void writeTo(SharedPreferences.Editor editor) {
        if (dirty) {
            // toList snapshots the current elements before serializing; dirty is reset only after
            // putString returns.
            editor.putString(key, ((JsonAdapter) adapter.getValue()).toJson(CollectionsKt.toList((List) list.getValue())));
            dirty = false;
        }
    }

    @Override
    public final int size() {
        return ((List) list.getValue()).size();
    }

    @Override
    public final boolean contains(Object element) {
        return ((List) list.getValue()).contains(element);
    }

    @Override
    public final boolean containsAll(Collection elements) {
        return ((List) list.getValue()).containsAll(elements);
    }

    @Override
    public final Object get(int index) {
        return ((List) list.getValue()).get(index);
    }

    @Override
    public final int indexOf(Object element) {
        return ((List) list.getValue()).indexOf(element);
    }

    @Override
    public final boolean isEmpty() {
        return ((List) list.getValue()).isEmpty();
    }

    @Override
    public final int lastIndexOf(Object element) {
        return ((List) list.getValue()).lastIndexOf(element);
    }

    /**
     * Changes made through the returned iterator, listIterator or subList go straight to the
     * backing list without calling save, so they stay unwritten until some other mutation sets
     * dirty.
     */
    @Override
    public final Iterator iterator() {
        return ((List) list.getValue()).iterator();
    }

    @Override
    public final boolean add(Object element) {
        boolean added = ((List) list.getValue()).add(element);
        save();
        return added;
    }

    /**
     * An out-of-range index throws from the backing list before save, so dirty is left unchanged.
     */
    @Override
    public final void add(int index, Object element) {
        ((List) list.getValue()).add(index, element);
        save();
    }

    @Override
    public final boolean addAll(int index, Collection elements) {
        boolean added = ((List) list.getValue()).addAll(index, elements);
        save();
        return added;
    }

    @Override
    public final boolean addAll(Collection elements) {
        boolean added = ((List) list.getValue()).addAll(elements);
        save();
        return added;
    }

    @Override
    public final void clear() {
        ((List) list.getValue()).clear();
        save();
    }

    @Override
    public final ListIterator listIterator() {
        return ((List) list.getValue()).listIterator();
    }

    @Override
    public final ListIterator listIterator(int index) {
        return ((List) list.getValue()).listIterator(index);
    }

    @Override
    public final Object remove(int index) {
        Object removed = ((List) list.getValue()).remove(index);
        save();
        return removed;
    }

    @Override
    public final boolean remove(Object element) {
        // save runs whether or not the element was found, so removing an absent element still
        // marks the list dirty.
        boolean removed = ((List) list.getValue()).remove(element);
        save();
        return removed;
    }

    @Override
    public final boolean removeAll(Collection elements) {
        boolean removed = ((List) list.getValue()).removeAll(elements);
        save();
        return removed;
    }

    @Override
    public final boolean retainAll(Collection elements) {
        boolean retained = ((List) list.getValue()).retainAll(elements);
        save();
        return retained;
    }

    @Override
    public final Object set(int index, Object element) {
        Object previous = ((List) list.getValue()).set(index, element);
        save();
        return previous;
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
        return ((List) list.getValue()).subList(fromIndex, toIndex);
    }

    @Override
    public final Object[] toArray(Object[] array) {
        // Both toArray forms are built from this list's size and iterator.
        return CollectionToArray.toArray(this, array);
    }

    @Override
    public final Object[] toArray() {
        return CollectionToArray.toArray(this);
    }

    @Override
    public final String toString() {
        return ((List) list.getValue()).toString();
    }

    /**
     * Every mutator ends here; the debouncer receives TRUE, and the JSON itself is built later in
     * writeTo, not here.
     */
    @Override
    public final void save() {
        dirty = true;
        storage.saveDebouncer.accept(Boolean.TRUE);
    }
}
