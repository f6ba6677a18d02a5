package app.util;

import text.StringUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Insertion-ordered linked map that allows removal during iteration. Lookups scan linearly, and
 * stored keys and values must be non-null because equals and hashCode dereference both.
 */
public class SafeIterableMap<K, V> implements Iterable<Map.Entry<K, V>> {
    /**
     * Weak keys: an iterator the caller drops stops getting removal notices once it is collected.
     */
    public WeakHashMap<SupportRemove<K, V>, Boolean> iterators = new WeakHashMap<>();
    public Node<K, V> head;
    public int size = 0;
    public Node<K, V> tail;

    /**
     * Walks from next to end inclusive. Both are null once the range is used up.
     */
    public static abstract class ListIteratorBase<K, V> implements Iterator, SupportRemove<K, V> {
        public Node<K, V> end;
        public Node<K, V> next;

        public abstract Node<K, V> advanceEnd(Node<K, V> node);

        public abstract Node<K, V> advanceNext(Node<K, V> node);

        /**
         * Keeps the cursor valid after a removal. If the removed node was the only one left,
         * iteration ends. A removed end steps back toward next. A removed next steps forward
         * unless it was the end.
         */
        public final void onNodeRemoved(Node<K, V> node) {
            if (this.end == node && node == this.next) {
                this.next = null;
                this.end = null;
            }
            if (this.end == node) {
                this.end = advanceEnd(node);
            }
            if (this.next == node) {
                Node<K, V> node2 = this.end;
                // Uses end after it may already have moved above.
                this.next = (node == node2 || node2 == null) ? null : advanceNext(node);
            }
        }

        public ListIteratorBase(Node<K, V> node, Node<K, V> node2) {
            this.end = node2;
            this.next = node;
        }

        public final Object next() {
            Node<K, V> node = this.next;
            Node<K, V> node2 = this.end;
            // Stops after returning end. With a null end, a single node is returned.
            this.next = (node == node2 || node2 == null) ? null : advanceNext(node);
            return node;
        }

        public final boolean hasNext() {
            return this.next != null;
        }
    }

    public interface SupportRemove<K, V> {
        void onNodeRemoved(Node<K, V> node);
    }

    public static final class Node<K, V> implements Map.Entry<K, V> {
        public final K key;
        public Node<K, V> next;
        public Node<K, V> prev;
        public final V value;

        public Node(K k, V v) {
            this.key = k;
            this.value = v;
        }

        public final boolean equals(Object obj) {
            boolean z = true;
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Node)) {
                return false;
            }
            Node node = (Node) obj;
            if (!this.key.equals(node.key) || !this.value.equals(node.value)) {
                z = false;
            }
            return z;
        }

        public final K getKey() {
            return this.key;
        }

        public final V getValue() {
            return this.value;
        }

        public final int hashCode() {
            return this.key.hashCode() ^ this.value.hashCode();
        }

        /**
         * Entries are immutable; change a value with remove and putIfAbsent.
         */
        public final V setValue(V v) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        public final String toString() {
            return this.key + "=" + this.value;
        }
    }

    public Node<K, V> findEntry(K k) {
        Node<K, V> node = this.head;
        while (node != null && !node.key.equals(k)) {
            node = node.next;
        }
        return node;
    }

    /**
     * Each step reads the live links, so entries appended after creation are still visited.
     */
    public final SafeIterableMap<K, V>.ListenedIterator listenedIterator() {
        ListenedIterator listenedIterator = new ListenedIterator();
        this.iterators.put(listenedIterator, Boolean.FALSE);
        return listenedIterator;
    }

    /**
     * No duplicate check; putIfAbsent keeps keys unique.
     */
    public final Node<K, V> appendEntry(K k, V v) {
        Node<K, V> node = new Node<>(k, v);
        this.size++;
        Node<K, V> node2 = this.tail;
        if (node2 == null) {
            this.head = node;
            this.tail = node;
        } else {
            node2.next = node;
            node.prev = node2;
            this.tail = node;
        }
        return node;
    }

    /**
     * Sizes are compared first, then entries pairwise in order, so the same entries in a different
     * order are unequal.
     */
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SafeIterableMap)) {
            return false;
        }
        SafeIterableMap safeIterableMap = (SafeIterableMap) obj;
        if (this.size != safeIterableMap.size) {
            return false;
        }
        Iterator<Map.Entry<K, V>> it = iterator();
        Iterator<Map.Entry<K, V>> it2 = safeIterableMap.iterator();
        while (true) {
            ListIteratorBase listIteratorBase = (ListIteratorBase) it;
            if (listIteratorBase.hasNext() && ((ListIteratorBase) it2).hasNext()) {
                Map.Entry entry = (Map.Entry) listIteratorBase.next();
                Object next = ((ListIteratorBase) it2).next();
                if ((entry == null && next != null) || (entry != null && !entry.equals(next))) {
                    return false;
                }
            } else if (listIteratorBase.hasNext() || ((ListIteratorBase) it2).hasNext()) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * An existing value wins and is returned unchanged. Null means the entry was appended.
     */
    public V putIfAbsent(K k, V v) {
        Node<K, V> findEntry = findEntry(k);
        if (findEntry != null) {
            return findEntry.value;
        }
        appendEntry(k, v);
        return null;
    }

    public V remove(K k) {
        Node<K, V> findEntry = findEntry(k);
        if (findEntry == null) {
            return null;
        }
        this.size--;
        // Let live iterators step past the node before it is unlinked
        if (!this.iterators.isEmpty()) {
            for (SupportRemove onNodeRemoved : this.iterators.keySet()) {
                onNodeRemoved.onNodeRemoved(findEntry);
            }
        }
        Node<K, V> node = findEntry.prev;
        if (node != null) {
            node.next = findEntry.next;
        } else {
            this.head = findEntry.next;
        }
        Node<K, V> node2 = findEntry.next;
        if (node2 != null) {
            node2.prev = node;
        } else {
            this.tail = node;
        }
        // Clearing the links keeps the removed node from reaching live nodes.
        findEntry.next = null;
        findEntry.prev = null;
        return findEntry.value;
    }

    /**
     * Order-independent sum of entry hashes; int overflow wraps.
     */
    public final int hashCode() {
        Iterator<Map.Entry<K, V>> it = iterator();
        int i = 0;
        while (true) {
            ListIteratorBase listIteratorBase = (ListIteratorBase) it;
            if (!listIteratorBase.hasNext()) {
                return i;
            }
            i += ((Map.Entry) listIteratorBase.next()).hashCode();
        }
    }

    /**
     * Each call registers the iterator. Its end is fixed at the current tail, so later appends are
     * not visited.
     */
    public final Iterator<Map.Entry<K, V>> iterator() {
        AscendingIterator ascendingIterator = new AscendingIterator(this.head, this.tail);
        this.iterators.put(ascendingIterator, Boolean.FALSE);
        return ascendingIterator;
    }

    public final String toString() {
        StringBuilder builder = StringUtil.newBuilder("[");
        Iterator<Map.Entry<K, V>> it = iterator();
        while (true) {
            ListIteratorBase listIteratorBase = (ListIteratorBase) it;
            if (!listIteratorBase.hasNext()) {
                builder.append("]");
                return builder.toString();
            }
            builder.append(((Map.Entry) listIteratorBase.next()).toString());
            if (listIteratorBase.hasNext()) {
                builder.append(", ");
            }
        }
    }

    public final class ListenedIterator implements Iterator, SupportRemove<K, V> {
        public boolean atStart;
        public Node<K, V> nextNode;

        /**
         * Steps back to prev so the next call lands on the removed node's successor. With no prev,
         * it restarts so the next call reads head.
         */
        public final void onNodeRemoved(Node<K, V> node) {
            Node<K, V> node2 = this.nextNode;
            if (node == node2) {
                Node<K, V> node3 = node2.prev;
                this.nextNode = node3;
                this.atStart = node3 == null;
            }
        }

        /**
         * Past the last node this returns null instead of throwing.
         */
        public final Object next() {
            if (this.atStart) {
                this.atStart = false;
                this.nextNode = SafeIterableMap.this.head;
            } else {
                Node<K, V> node = this.nextNode;
                this.nextNode = node != null ? node.next : null;
            }
            return this.nextNode;
        }

        public ListenedIterator() {
            this.atStart = true;
        }

        public final boolean hasNext() {
            if (this.atStart) {
                // Before the first call to next, this is true only for a non-empty map.
                return SafeIterableMap.this.head != null;
            }
            Node<K, V> node = this.nextNode;
            return (node == null || node.next == null) ? false : true;
        }
    }

    public static final class AscendingIterator<K, V> extends ListIteratorBase<K, V> {
        public final Node<K, V> advanceEnd(Node<K, V> node) {
            return node.prev;
        }

        public final Node<K, V> advanceNext(Node<K, V> node) {
            return node.next;
        }

        public AscendingIterator(Node<K, V> node, Node<K, V> node2) {
            super(node, node2);
        }
    }

    /**
     * Mirror of AscendingIterator: next moves toward prev, and a removed end moves toward next.
     */
    public static final class DescendingIterator<K, V> extends ListIteratorBase<K, V> {
        public final Node<K, V> advanceEnd(Node<K, V> node) {
            return node.next;
        }

        public final Node<K, V> advanceNext(Node<K, V> node) {
            return node.prev;
        }

        public DescendingIterator(Node<K, V> node, Node<K, V> node2) {
            super(node, node2);
        }
    }
}
