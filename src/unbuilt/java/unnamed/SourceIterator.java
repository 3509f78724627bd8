/*
 * Iterator whose mode is fixed by the constructor used. Kind 0 walks a GroupNode's children by
 * index, and its remove detaches the current child and marks its sparse-array slot deleted, so
 * next must come before remove. Kind 1 yields one element of a SmartList once; before yielding or
 * clearing, it checks a count read from the list against the value stored in index.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;

import kotlin.reflect.jvm.internal.impl.utils.SmartList;

public final class SourceIterator implements Iterator {

  public  final  Iterable source;
  public  final  int kind;

  public SourceIterator(GroupNode group) {
    this.kind = 0;
    this.source = group;
    // index starts at -1 so the first next reads slot 0; hasNext compares index + 1 with the child
    // count.
    index = -1;
    this.isIterationInProgress = false;
  }

  @Override
  public final boolean hasNext() {
    switch (kind)
    {
      case 0:
        int nextIndex = this.index + 1;
        return nextIndex < ((GroupNode) this.source).children.size();
      default:
      {
        // Kind 1 offers exactly one element: it answers true until next has run.
        if (isIterationInProgress) {
          return false;
        } else {
          return true;
        }
      }
    }
  }

  public void checkModCount() {
    SmartList smartList = (SmartList) source;
    // SmartList.g is compared with the value SmartList.f gave at construction; on a mismatch
    // ConcurrentModificationException is thrown, with SmartList.k in its message.
    int modCount = SmartList.g(smartList);
    int expected = this.index;
    if (modCount != expected) {
      throw new ConcurrentModificationException("ModCount: " + SmartList.k(smartList) + "; expected: " + expected);
    }
  }

  @Override
  public final Object next() {
    switch (kind)
    {
      case 0:
      {
        if (this.hasNext()) {
          Iterable co = this.source;
          this.isIterationInProgress = true;
          // The pre-increment leaves index on the child just returned, which remove relies on.
          Object obj = ((GroupNode) co).children.valueAt(++index);
          return (ChildNode) obj;
        } else {
          CollectionErrors.throwNoSuchElement();
          return null;
        }
      }
      default:
      {
        if (!isIterationInProgress) {
          Iterable list = this.source;

          this.isIterationInProgress = true;
          this.checkModCount();
          // Kind 1 returns field b after the count check; a second call goes to
          // CollectionErrors.throwNoSuchElement.
          return ((SmartList) list).b;
        } else {
          CollectionErrors.throwNoSuchElement();
          return null;
        }
      }
    }


  }

  @Override
  public final void remove() {
    switch (kind)
    {
      case 0:
      {
        SparseObjectArray co = ((GroupNode) this.source).children;
        // remove without a preceding next is rejected through ErrorReporter.throwIllegalState.
        if (!isIterationInProgress) {
          ErrorReporter.throwIllegalState("You must call next() before you can remove an element");
          break;
        } else {
          ((ChildNode) co.valueAt(this.index)).parent = null;
          int current = this.index;
          Object[] values = co.values;
          // The slot becomes the DELETED sentinel and garbage is set, and no elements move; a slot
          // that is already deleted is left alone.
          if (values[current] != GlobalSnapshot.DELETED) {
            values[current] = GlobalSnapshot.DELETED;
            co.garbage = true;
          }

          // Stepping index back and clearing the flag means the following next reads position
          // current again, and another remove needs another next.
          this.index = current - 1;
          this.isIterationInProgress = false;
          break;
        }
      }
      default:
      {
        // Kind 1 checks the count and then empties the whole list.
        checkModCount();
        ((SmartList)  source).clear();
        return;
      }
    }
  }

  public int index;
  public boolean isIterationInProgress;


  public SourceIterator(SmartList smartList) {
    kind = 1;
    this.source = smartList;
    index = SmartList.f(smartList);
}

}
