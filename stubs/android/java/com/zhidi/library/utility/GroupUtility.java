/*
 * Stand-in for the grouping helper of the com.zhidi.library UI library (the original library is not
 * available).
 */
package com.zhidi.library.utility;

import com.zhidi.library.interfaces.GroupBy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GroupUtility {

    /**
     * Groups the elements by the key the GroupBy gives. Groups keep the order in which their key
     * first appears, and each group keeps the order of the collection.
     */
    public static <K, V> Map<K, List<V>> group(Collection<V> datas, GroupBy<K> groupBy) {
        Map<K, List<V>> result = new LinkedHashMap<K, List<V>>();
        for (V value : datas) {
            K key = groupBy.groupby(value);
            List<V> list = result.get(key);
            if (list == null) {
                list = new ArrayList<V>();
                result.put(key, list);
            }
            list.add(value);
        }
        return result;
    }
}
