/*
 * Concatenation node of a rope-like ByteString: it keeps references to a left and a right
 * ByteString and presents them as one byte sequence without copying. Each range operation
 * (copying, hashing, the UTF-8 check state, writing to a stream) checks whether the range lies
 * wholly in the left part, wholly in the right part, or across the boundary, and recurses into the
 * children. Depth is one more than the deeper child, and k() checks the size against a Fibonacci
 * bound for that depth. equals uses the cached hashes as a quick rejection before walking the
 * pieces.
 */
package kotlin.reflect.jvm.internal.impl.protobuf;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;

import unnamed.PieceInputStream;
import unnamed.PieceIterator;
import unnamed.ThrowHelpers;

public final class i extends ByteString {
    // Fibonacci numbers up to Integer.MAX_VALUE, looked up by tree depth in k()
    public static final int[] g;
    // cached hash code, 0 while not yet computed
    public int f = 0;
    /**
     * Left child; its size is cached in d.
     */
    public final ByteString b;
    /**
     * Right child, whose bytes follow the left child's.
     */
    public final ByteString c;
    // size of the left part
    public final int d;
    // total size
    public final int a;
    // tree depth
    public final int e;

    static {
        // Produces 1, 2, 3, 5, 8, 13, and so on. Each step adds the previous term, and the loop
        // stops when the sum wraps past Integer.MAX_VALUE to a negative number.
        ArrayList arrayList = new ArrayList();
        int current = 1;
        int previous = 1;
        while (current > 0) {
            arrayList.add(Integer.valueOf(current));
            int next = previous + current;
            previous = current;
            current = next;
        }
        // The closing Integer.MAX_VALUE gives the deepest depth a bound that no int size can
        // exceed.
        arrayList.add(Integer.MAX_VALUE);
        g = new int[arrayList.size()];
        int index = 0;
        while (true) {
            int[] table = g;
            if (index >= table.length) {
                break;
            }
            table[index] = ((Integer) arrayList.get(index)).intValue();
            index++;
        }
    }

    public i(ByteString left, ByteString right) {
        this.b = left;
        this.c = right;
        this.d = left.size();
        this.a = right.size() + this.d;
        // Example: a left child of depth 0 and a right child of depth 2 give depth 3.
        this.e = Math.max(left.g(), right.g()) + 1;
    }

    @Override // kotlin.reflect.jvm.internal.impl.protobuf.ByteString
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ByteString)) {
            return false;
        }
        ByteString byteString = (ByteString) obj;
        int otherSize = byteString.size();
        int totalSize = this.a;
        if (totalSize != otherSize) {
            return false;
        }
        if (totalSize == 0) {
            return true;
        }
        // Hashes are compared only when both are already cached; 0 marks an uncomputed hash, and
        // computing one would cost a full pass.
        if (this.f != 0) {
            int otherHash = byteString.n();
            if (otherHash != 0 && this.f != otherHash) {
                return false;
            }
        }
        PieceIterator thisPieces = new PieceIterator(this);
        g thisPiece = thisPieces.next();
        PieceIterator otherPieces = new PieceIterator(byteString);
        g otherPiece = otherPieces.next();
        int thisOffset = 0;
        int otherOffset = 0;
        int compared = 0;
        while (true) {
            int thisRemaining = thisPiece.a.length - thisOffset;
            int otherRemaining = otherPiece.a.length - otherOffset;
            // Example: this split 3+5 against one 8-byte piece. Chunk 3 ends this piece and the
            // other offset becomes 3; chunk 5 then ends both, compared reaches 8 and the result is
            // true.
            int chunk = Math.min(thisRemaining, otherRemaining);
            if (thisOffset == 0) {
                // The call goes to whichever piece is at its own start, passing the other piece
                // and that piece's offset.
                if (!thisPiece.r(otherPiece, otherOffset, chunk)) {
                    return false;
                }
            } else {
                if (!otherPiece.r(thisPiece, thisOffset, chunk)) {
                    return false;
                }
            }
            compared += chunk;
            // compared can pass totalSize only if the pieces hold more bytes than the sizes state;
            // that case goes to the error path.
            if (compared >= totalSize) {
                if (compared == totalSize) {
                    return true;
                }
                ThrowHelpers.throwIllegalState();
                return false;
            }
            // A used-up piece moves on to the next one at offset 0; otherwise its offset advances
            // by chunk.
            if (chunk == thisRemaining) {
                thisPiece = thisPieces.next();
                thisOffset = 0;
            } else {
                thisOffset += chunk;
            }
            if (chunk == otherRemaining) {
                otherPiece = otherPieces.next();
                otherOffset = 0;
            } else {
                otherOffset += chunk;
            }
        }
    }

    @Override // kotlin.reflect.jvm.internal.impl.protobuf.ByteString
    public final void f(int sourceOffset, byte[] target, int targetOffset, int count) {
        int end = sourceOffset + count;
        ByteString left = this.b;
        int leftSize = this.d;
        // Example with a 4-byte left part: offset 2, count 5 gives end 7, so bytes 2–3 come from
        // the left and 3 bytes from the start of the right go to targetOffset + 2.
        if (end <= leftSize) {
            left.f(sourceOffset, target, targetOffset, count);
            return;
        }
        ByteString right = this.c;
        if (sourceOffset >= leftSize) {
            right.f(sourceOffset - leftSize, target, targetOffset, count);
            return;
        }
        int leftCount = leftSize - sourceOffset;
        left.f(sourceOffset, target, targetOffset, leftCount);
        right.f(0, target, targetOffset + leftCount, count - leftCount);
    }

    @Override // kotlin.reflect.jvm.internal.impl.protobuf.ByteString
    public final int g() {
        return this.e;
    }

    @Override // kotlin.reflect.jvm.internal.impl.protobuf.ByteString
    public final int hashCode() {
        int hash = this.f;
        if (hash == 0) {
            int totalSize = this.a;
            int computed = l(totalSize, 0, totalSize);
            // 0 is reserved for "not computed", so a computed hash of 0 is stored as 1. The
            // initial state is the total size.
            hash = computed == 0 ? 1 : computed;
            this.f = hash;
        }
        return hash;
    }

    @Override // kotlin.reflect.jvm.internal.impl.protobuf.ByteString
    public final boolean isValidUtf8() {
        int leftSize = this.d;
        ByteString left = this.b;
        // The left part's end state becomes the right part's start state, so the check runs as one
        // pass over the concatenation; only a final state of 0 counts as valid.
        int state = left.m(0, 0, leftSize);
        ByteString right = this.c;
        return right.m(state, 0, right.size()) == 0;
    }

    @Override // kotlin.reflect.jvm.internal.impl.protobuf.ByteString, java.lang.Iterable
    public final Iterator iterator() {
        return new h(this);
    }

    @Override // kotlin.reflect.jvm.internal.impl.protobuf.ByteString
    public final boolean k() {
        int[] table = g;
        int depth = this.e;
        // Example: depth 3 passes only with at least table[3] = 5 bytes. The depth must be below
        // the table length.
        return this.a >= table[depth];
    }

    @Override // kotlin.reflect.jvm.internal.impl.protobuf.ByteString
    public final int l(int state, int offset, int length) {
        ByteString left = this.b;
        int leftSize = this.d;
        // Same three-way split as f; for a range that crosses the boundary, the left part's
        // resulting state is fed into the right part.
        if (offset + length <= leftSize) {
            return left.l(state, offset, length);
        }
        ByteString right = this.c;
        if (offset >= leftSize) {
            return right.l(state, offset - leftSize, length);
        }
        int leftLength = leftSize - offset;
        return right.l(left.l(state, offset, leftLength), 0, length - leftLength);
    }

    @Override // kotlin.reflect.jvm.internal.impl.protobuf.ByteString
    public final int m(int state, int offset, int length) {
        ByteString left = this.b;
        int leftSize = this.d;
        if (offset + length <= leftSize) {
            return left.m(state, offset, length);
        }
        ByteString right = this.c;
        if (offset >= leftSize) {
            return right.m(state, offset - leftSize, length);
        }
        int leftLength = leftSize - offset;
        return right.m(left.m(state, offset, leftLength), 0, length - leftLength);
    }

    @Override // kotlin.reflect.jvm.internal.impl.protobuf.ByteString
    public final int n() {
        // Returns the cached hash without computing it, so 0 means not yet computed; equals relies
        // on this.
        return this.f;
    }

    @Override // kotlin.reflect.jvm.internal.impl.protobuf.ByteString
    public final CodedInputStream newCodedInput() {
        return CodedInputStream.newInstance(new PieceInputStream(this));
    }

    @Override // kotlin.reflect.jvm.internal.impl.protobuf.ByteString
    public final void o(OutputStream outputStream, int offset, int count) {
        int end = offset + count;
        ByteString left = this.b;
        int leftSize = this.d;
        // Same split as f, writing the left bytes to the stream before the right ones.
        if (end <= leftSize) {
            left.o(outputStream, offset, count);
            return;
        }
        ByteString right = this.c;
        if (offset >= leftSize) {
            right.o(outputStream, offset - leftSize, count);
            return;
        }
        int leftCount = leftSize - offset;
        left.o(outputStream, offset, leftCount);
        right.o(outputStream, 0, count - leftCount);
    }

    @Override // kotlin.reflect.jvm.internal.impl.protobuf.ByteString
    public final int size() {
        return this.a;
    }

    @Override // kotlin.reflect.jvm.internal.impl.protobuf.ByteString
    public final String toString(String charsetName) throws UnsupportedEncodingException {
        // Copies the whole content into one array first; an unknown charset name throws
        // UnsupportedEncodingException.
        return new String(toByteArray(), charsetName);
    }

    @Override // kotlin.reflect.jvm.internal.impl.protobuf.ByteString
    public final ByteString.ByteIterator iterator_2() {
        // Returns a new iterator of the same kind as iterator() on each call.
        return new h(this);
    }
}
