package com.ui.contentprovider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 类描述：按键分组的列表，键的顺序可排序，每个键下是一组值
 */
public class HashList<K, V> {

    /**
     * 由值得到它所属的键
     */
    public interface KeySort<K, V> {
        K getKey(V value);
    }

    private KeySort<K, V> keySort;
    private List<K> keyArr = new ArrayList<K>();
    private HashMap<K, List<V>> map = new HashMap<K, List<V>>();

    public HashList(KeySort<K, V> keySort) {
        this.keySort = keySort;
    }

    public void add(V value) {
        K key = keySort.getKey(value);
        List<V> list = map.get(key);
        if (list == null) {
            list = new ArrayList<V>();
            map.put(key, list);
            keyArr.add(key);
        }
        list.add(value);
    }

    public void sortKeyComparator(Comparator<K> comparator) {
        Collections.sort(keyArr, comparator);
    }

    public int size() {
        return keyArr.size();
    }

    public List<V> getValueListIndex(int index) {
        return map.get(keyArr.get(index));
    }

    public V getValueIndex(int index, int valueIndex) {
        return getValueListIndex(index).get(valueIndex);
    }
}
