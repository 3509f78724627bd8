/*
 * A Set of T whose contents live in memory and are persisted under one key of MetrixStorage as a
 * JSON list. The JSON adapter and the in-memory set are both created lazily on first use, through
 * SetListAdapterProvider and SetLoader. Every mutating call changes the in-memory set and then
 * calls save(), which sets the dirty flag and pushes TRUE into the storage's saveDebouncer.
 * writeTo, the EditorWriter side, serialises the set into a SharedPreferences editor only while
 * the flag is set, then clears it.
 */
package ir.dorravo.internal;

import android.content.SharedPreferences;

import com.squareup.moshi.JsonAdapter;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.CollectionToArray;
import kotlin.collections.CollectionsKt;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class StorageBackedSet<T> implements PersistedSet<T>, EditorWriter {
    public final String key;
    public final MetrixStorage storage;
    public final Class<T> valueClass;
    public final Lazy adapter$delegate;
    public final Lazy items$delegate;
    /**
     * True once a mutation has happened since the last writeTo; while false, writeTo writes
     * nothing.
     */
    public boolean dirty;

    public StorageBackedSet(MetrixStorage metrixStorage, String str, Class<T> cls) {
        this.storage = metrixStorage;
        this.key = str;
        this.valueClass = cls;
        this.adapter$delegate = LazyKt.lazy(new SetListAdapterProvider(metrixStorage, this));
        this.items$delegate = LazyKt.lazy(new SetLoader(metrixStorage, this));
    }

    private final JsonAdapter<List<T>> getAdapter() {
        return (JsonAdapter) this.adapter$delegate.getValue();
    }

    private final Set<T> getItems() {
        return (Set) this.items$delegate.getValue();
    }

    @Override
    public void writeTo(SharedPreferences.Editor editor) {
        // Only puts the string into the editor; applying or committing the editor is left to the
        // caller.
        if (this.dirty) {
            // The set is copied to a List because the adapter serialises List<T>; a set {a, b} is
            // stored as a two-element JSON array under key.
            List list = CollectionsKt.toList(getItems());
            editor.putString(this.key, getAdapter().toJson(list));
            this.dirty = false;
        }
    }

    @Override
    public boolean add(T obj) {
        // save() runs even when add returns false, so adding an element already present still
        // marks the set dirty and notifies the debouncer; the other bulk mutators behave the same
        // way.
        boolean add = getItems().add(obj);
        save();
        return add;
    }

    @Override
    public boolean addAll(Collection<? extends T> collection) {
        boolean addAll = getItems().addAll(collection);
        save();
        return addAll;
    }

    @Override
    public void clear() {
        getItems().clear();
        save();
    }

    @Override
    public boolean contains(Object obj) {
        // Reads like this one may trigger the lazy load of the items but never mark the set dirty.
        return getItems().contains(obj);
    }

    @Override
    public boolean containsAll(Collection<? extends Object> collection) {
        return getItems().containsAll(collection);
    }

    @Override
    public boolean isEmpty() {
        return getItems().isEmpty();
    }

    @Override
    public Iterator<T> iterator() {
        final Iterator<T> it = getItems().iterator();
        // Wraps the inner iterator so that a removal through it also calls save(); hasNext and
        // next only forward.
        return new Iterator<T>() {
            @Override
            public boolean hasNext() {
                return it.hasNext();
            }

            @Override
            public T next() {
                return it.next();
            }

            @Override
            public void remove() {
                it.remove();
                save();
            }
        };
    }

    @Override
    public boolean remove(Object obj) {
        boolean remove = getItems().remove(obj);
        save();
        return remove;
    }

    @Override
    public boolean removeAll(Collection<? extends Object> collection) {
        boolean removeAll = getItems().removeAll(collection);
        save();
        return removeAll;
    }

    @Override
    public boolean retainAll(Collection<? extends Object> collection) {
        boolean retainAll = getItems().retainAll(collection);
        save();
        return retainAll;
    }

    @Override
    public void save() {
        // The flag is set before the debouncer is notified, so a writeTo reached from that
        // notification finds it set.
        this.dirty = true;
        this.storage.saveDebouncer.accept(Boolean.TRUE);
    }

    @Override
    public int size() {
        return getItems().size();
    }

    @Override
    public String toString() {
        return getItems().toString();
    }

    @Override
    public <T> T[] toArray(T[] array) {
        // Both toArray forms delegate to CollectionToArray with this wrapper rather than with the
        // inner set.
        return (T[]) CollectionToArray.toArray(this, array);
    }

    @Override
    public Object[] toArray() {
        return CollectionToArray.toArray(this);
    }
}
