/*
 * Groups values under keys in insertion order: add creates a key's list on first use and appends
 * to it, so duplicate values are kept and keys stay in the order they first appeared.
 */
package com.talnolin.cloundlink.utils.map;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 一个键对应多个值的 Map，键按首次加入的顺序排列
 */
public class LinkedMultiValueMap<K, V> {
    private final Map<K, List<V>> map = new LinkedHashMap<>();

    public void add(K key, V value) {
        List<V> values = map.get(key);
        if (values == null) {
            values = new ArrayList<>();
            map.put(key, values);
        }
        values.add(value);
    }

    public Set<K> keySet() {
        // A live view of the keys; removing a key through it also drops its values.
        return map.keySet();
    }

    public List<V> getValues(K key) {
        List<V> values = map.get(key);
        // A missing key gets a new empty list that is not stored, so adding to it changes nothing;
        // a present key returns the stored list itself.
        return values == null ? new ArrayList<>() : values;
    }
}
