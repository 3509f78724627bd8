/*
 * Wraps another visitor and forwards each callback to it, changing three of them. children returns
 * the delegate's children copied into a list and reversed. lookup returns a fresh copy of the
 * delegate's result when that result carries a node. finish first removes the node's ancestors
 * below the root from the delegate.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class DelegatingVisitor extends VisitorBase {
    public final VisitorBase delegate;

    public DelegatingVisitor(VisitorBase visitorBase) {
        super();
        this.delegate = visitorBase;
    }

    @Override
    public final VisitResult enter(NodePath node) {
        return this.delegate.enter(node);
    }

    @Override
    public final void link(NodePath source, NodePath target) {
        this.delegate.link(source, target);
    }

    @Override
    public final void remove(NodePath node) {
        this.delegate.remove(node);
    }

    @Override
    public final void exit(NodePath node) {
        this.delegate.exit(node);
    }

    @Override
    public final List children(NodePath node) {
        // Copying first lets any Iterable from the delegate be returned as a list. Reversing
        // changes the order in which a caller walking the list meets the children: delegate order
        // a, b, c becomes c, b, a.
        Iterable iterableChildren = this.delegate.children(node);
        ArrayList<NodePath> arrayList = new ArrayList<>();
        for (NodePath child : (Iterable<NodePath>) iterableChildren) {
            arrayList.add(child);
        }
        ListHelpers.reverseInPlace(arrayList);
        return arrayList;
    }

    @Override
    public final LookupResult lookup(NodePath node) {
        LookupResult lookupResultLookup = this.delegate.lookup(node);
        // A null result, or one with a null node, is passed back as is. Otherwise every field is
        // copied into a new LookupResult, so the caller never holds the delegate's instance.
        if (lookupResultLookup == null) {
            return null;
        }
        NodePath t = (NodePath) lookupResultLookup.node;
        if (t == null) {
            return lookupResultLookup;
        }
        boolean z = lookupResultLookup.enter;
        boolean z2 = lookupResultLookup.exit;
        Long number = (Long) lookupResultLookup.t1;
        Long number2 = (Long) lookupResultLookup.t2;
        Long number3 = (Long) lookupResultLookup.t3;
        Long number4 = (Long) lookupResultLookup.t4;
        Map map = (Map) lookupResultLookup.properties;
        return new LookupResult(z, z2, t, number, number2, number3, number4, map);
    }

    @Override
    public final PrefixResult prefix(NodePath node) {
        return this.delegate.prefix(node);
    }

    @Override
    public final VisitResult finish(NodePath node) {
        NodePath parent = node.parent();
        VisitorBase delegate = this.delegate;
        if (parent != null) {
            // Removes every non-root ancestor, outermost first, before finishing the node.
            NodeDeque nodeDeque = new NodeDeque();
            for (; parent != null && !isRoot(parent); parent = parent.parent()) {
                nodeDeque.addFirst(parent);
            }
            for (NodePath ancestor : (Iterable<NodePath>) nodeDeque) {
                delegate.remove(ancestor);
            }
        }
        return delegate.finish(node);
    }

    @Override
    public final Resolution resolve(NodePath node) {
        return this.delegate.resolve(node);
    }

    @Override
    public final String toString() {
        // Prints as the simple class name wrapping the delegate's own string, for example
        // DelegatingVisitor(x).
        return ClassRefFactory.INSTANCE.create(DelegatingVisitor.class).getSimpleName() + "(" + this.delegate + ")";
    }
}
