/*
 * Captures a query's source and, in query order, the values of the nodes collected from it that
 * the filter accepts.
 */
package unnamed;

import java.util.List;

public final class FilteredSet {

    public final SourceRef source;
    public final ValueList filtered;

    public FilteredSet(QueryNode query, EntryFilter id) {
        source = query.source;

        List items = QueryNode.collect(4, query);
        // Capacity equals the collected count, an upper bound on how many values pass the filter.
        filtered = new ValueList(items.size());
        int i = 0;

        for (int count = items.size(); i < count; ++i) {
            QueryNode node = (QueryNode) items.get(i);
            if (id.accepts(node.value)) {
                filtered.add(node.value);
            }
        }

    }


}
