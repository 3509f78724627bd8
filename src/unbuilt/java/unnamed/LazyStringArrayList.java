/*
 * A list of strings whose elements are stored as String, ByteArrayBase or byte[] and decoded as
 * UTF-8 when read. get writes the decoded String back only when the bytes are valid UTF-8, so
 * invalid bytes stay raw and are decoded again on each read. Mutating methods first call
 * ensureIsMutable, and most of them bump modCount. getRaw and getUnderlyingElements return the
 * stored objects without decoding them.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public final class LazyStringArrayList extends AbstractProtobufList<String> implements LazyStringList, RandomAccess {
    public final ArrayList<Object> list;

    static {
        new LazyStringArrayList(10).isMutable = false;
    }

    public LazyStringArrayList(int initialCapacity) {
        this.list = new ArrayList<>(initialCapacity);
    }

    public LazyStringArrayList(ArrayList<Object> list) {
        this.list = list;
    }

    @Override
    public String get(int index) {
        Object o = this.list.get(index);
        if (o instanceof String) {
            return (String) o;
        }
        if (o instanceof ByteArrayBase) {
            ByteArrayBase bs = (ByteArrayBase) o;
            Charset charset = ProtoCharsets.UTF_8;
            String s;
            // An empty byte string maps straight to "" without building a String from the bytes.
            if (bs.size() == 0) {
                s = "";
            } else {
                s = new String(bs.bytes, 0, bs.size(), charset);
            }
            // Cache the decoded string only when the bytes are valid UTF-8
            if (Utf8Processor.isValid(0, bs.size(), bs.bytes)) {
                this.list.set(index, s);
            }
            return s;
        }
        // Any element that is neither String nor ByteArrayBase is cast to byte[]; any other type
        // throws ClassCastException here.
        byte[] ba = (byte[]) o;
        String s2 = new String(ba, ProtoCharsets.UTF_8);
        if (Utf8Processor.isValid(0, ba.length, ba)) {
            this.list.set(index, s2);
        }
        return s2;
    }

    @Override
    public Object getRaw(int i) {
        return this.list.get(i);
    }

    @Override
    public int size() {
        return this.list.size();
    }

    @Override
    public String set(int index, String s) {
        ensureIsMutable();
        // The size doesn't change, so modCount isn't bumped. The replaced element is decoded only
        // to build the return value.
        Object proto = this.list.set(index, s);
        return stringFromProto(proto);
    }

    @Override
    public void add(int index, String s) {
        ensureIsMutable();
        this.list.add(index, s);
        this.modCount++;
    }

    @Override
    public void add(ByteArrayBase bs) {
        ensureIsMutable();
        this.list.add(bs);
        this.modCount++;
    }

    @Override
    public boolean addAll(Collection<? extends String> collection) {
        return addAll(this.list.size(), collection);
    }

    @Override
    public boolean addAll(int index, Collection<? extends String> c) {
        ensureIsMutable();
        Collection<?> iterable = c;
        // Taking another LazyStringList's underlying elements copies byte-backed entries as they
        // are, without forcing a decode through get.
        if (c instanceof LazyStringList) {
            iterable = ((LazyStringList) iterable).getUnderlyingElements();
        }
        boolean ret = this.list.addAll(index, iterable);
        this.modCount++;
        return ret;
    }

    @Override
    public String remove(int index) {
        ensureIsMutable();
        Object proto = this.list.remove(index);
        this.modCount++;
        return stringFromProto(proto);
    }

    @Override
    public void clear() {
        ensureIsMutable();
        this.list.clear();
        this.modCount++;
    }

    @Override
    public List<?> getUnderlyingElements() {
        return Collections.unmodifiableList(this.list);
    }

    @Override
    public LazyStringList getUnmodifiableView() {
        // A list that is already frozen is returned as it is; a mutable one is wrapped so callers
        // can read it but not change it.
        if (isMutable) {
            return new UnmodifiableLazyStringList(this);
        }
        return this;
    }

    @Override
    public ProtobufList copyWithCapacity(int capacity) {
        // The new list shares the same element objects, raw or decoded. A capacity smaller than
        // the current size goes to Checks.fail.
        if (capacity >= size()) {
            ArrayList<Object> newList = new ArrayList<>(capacity);
            newList.addAll(this.list);
            return new LazyStringArrayList(newList);
        }
        Checks.fail();
        return null;
    }

    /**
     * Decodes the same way get does but never writes back, because the element has already left
     * the list or been replaced.
     */
    private static String stringFromProto(Object o) {
        if (o instanceof String) {
            return (String) o;
        }
        if (o instanceof ByteArrayBase) {
            ByteArrayBase bs = (ByteArrayBase) o;
            if (bs.size() == 0) {
                return "";
            }
            return new String(bs.bytes, 0, bs.size(), ProtoCharsets.UTF_8);
        }
        return new String((byte[]) o, ProtoCharsets.UTF_8);
    }
}
