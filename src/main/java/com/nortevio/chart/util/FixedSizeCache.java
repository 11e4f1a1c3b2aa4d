/*
 * Bounded key-value cache that evicts in insertion order. Values live in a ConcurrentHashMap, and
 * an ArrayDeque records each put's key in order so the oldest entries can be dropped when the size
 * limit is reached.
 */
package com.nortevio.chart.util;

import java.util.ArrayDeque;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class FixedSizeCache<K, V> {
    private ConcurrentMap<K, V> cache;
    private ArrayDeque<K> keyQueue;
    private int maximumSize;

    public FixedSizeCache(final int maximumSize) {
        this.maximumSize = maximumSize;
        cache = new ConcurrentHashMap<K, V>();
        keyQueue = new ArrayDeque<K>();
    }

    public V get(K key) {
        V value = cache.get(key);
        return value;
    }

    /**
     * @return the existing value if the key was already present, otherwise the given value.
     */
    public V put(K key, V value) {
        // Before inserting, the oldest queued keys are removed until the size drops below the
        // maximum. With a maximum of 2, putting a, b, then c evicts a.
        while (cache.size() >= maximumSize) {
            K first = keyQueue.pollFirst();
            if (first != null) {
                cache.remove(first);
            }
        }
        keyQueue.offerLast(key);
        // An existing value is kept and returned instead of being replaced, yet the key is still
        // queued again.
        V oldValue = cache.putIfAbsent(key, value);
        if (oldValue == null) {
            oldValue = value;
        }
        return oldValue;
    }

    public void clear() {
        if (cache != null) cache.clear();
        if (keyQueue != null) keyQueue.clear();
    }
}
