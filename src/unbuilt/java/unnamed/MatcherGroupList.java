/*
 * A read-only list view over one of two sources, chosen by the constructor: a regex match's groups
 * (kind 0) or another list (kind 1). For a match, the size is the group count plus one, so index 0
 * is the whole match, and a group that did not take part reads as an empty string. For a list, get
 * maps each index through ListIndexes.toDelegateIndex, and iteration uses IndexedListIterator over
 * this view.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.regex.Matcher;

public final class MatcherGroupList extends ListBase {
    public final int kind;
    public final Object source;

    public MatcherGroupList(List list) {
        super(0);
        this.kind = 1;
        this.source = list;
    }

    @Override
    public boolean contains(Object obj) {
        switch (this.kind) {
            case 0:
                // Every element of a match list is a String, so any other argument, including
                // null, is rejected without scanning. indexOf and lastIndexOf return -1 for the
                // same reason.
                return !(obj instanceof String) ? false : super.contains((String) obj);
            default:
                return super.contains(obj);
        }
    }

    @Override
    public final Object get(int index) {
        switch (this.kind) {
            case 0:
                String groupStr = ((Matcher) ((RegexMatch) this.source).matcher).group(index);
                // Example: pattern (a)|(b) matching "b" gives size 3, with group 1 read as ""
                // rather than null and group 2 as "b".
                return groupStr == null ? "" : groupStr;
            default:
                return ((List) this.source).get(ListIndexes.toDelegateIndex(index, this));
        }
    }

    @Override
    public int indexOf(Object obj) {
        switch (this.kind) {
            case 0:
                return !(obj instanceof String) ? -1 : super.indexOf((String) obj);
            default:
                return super.indexOf(obj);
        }
    }

    @Override
    public Iterator iterator() {
        switch (this.kind) {
            case 1:
                return new IndexedListIterator(this, 0);
            default:
                return super.iterator();
        }
    }

    @Override
    public int lastIndexOf(Object obj) {
        switch (this.kind) {
            case 0:
                return !(obj instanceof String) ? -1 : super.lastIndexOf((String) obj);
            default:
                return super.lastIndexOf(obj);
        }
    }

    @Override
    public ListIterator listIterator() {
        switch (this.kind) {
            case 1:
                return new IndexedListIterator(this, 0);
            default:
                return super.listIterator();
        }
    }

    @Override
    public ListIterator listIterator(int index) {
        switch (this.kind) {
            case 1:
                return new IndexedListIterator(this, index);
            default:
                return super.listIterator(index);
        }
    }

    @Override
    public final int getSize() {
        switch (this.kind) {
            case 0:
                return ((Matcher) ((RegexMatch) this.source).matcher).groupCount() + 1;
            default:
                return ((List) this.source).size();
        }
    }

    public MatcherGroupList(RegexMatch regexMatch) {
        super(0);
        this.kind = 0;
        this.source = regexMatch;
    }
}
