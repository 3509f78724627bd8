/*
 * A trie keyed by int, where a Mapper turns each index into the key for one level. insert walks or
 * creates children from the root and stores the mapper at the node where the walk ends.
 */
package unnamed;

import android.util.SparseArray;

public final class TrieNode {
        public final SparseArray children;
        /**
         * Set only on the node where an insert ends; null on nodes that inserts only pass through.
         */
        public Mapper value;

        public TrieNode(int n) {
                children = new SparseArray<>(n);
        }

        // Descends one level per index from n to n2 and stores the mapper at the last node.
        public final void insert(Mapper mapper, int n, int n2) {
                // map is called again when the new child is stored, so it must return the same key
                // for the same index.
                int n3 = mapper.map(n);
                SparseArray sparseArray = this.children;
                TrieNode trieNode = sparseArray == null ? null : (TrieNode)sparseArray.get(n3);
                if (trieNode == null) {
                        trieNode = new TrieNode(1);
                        sparseArray.put(mapper.map(n), trieNode);
                }
                // Example: insert(m, 0, 2) visits the children for map(0), map(1) and map(2),
                // storing m three levels below this node. When n already equals or exceeds n2, m
                // is stored one level down.
                if (n2 > n) {
                        trieNode.insert(mapper, n + 1, n2);
                        return;
                }
                trieNode.value = mapper;
        }
}
