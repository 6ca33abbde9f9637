package com.tellalio.zhididata.utility;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表分页，页号从 1 开始。
 */
public class Pager<T> {
    private final List<T> data;
    private final int pageSize;

    private Pager(List<T> data, int pageSize) {
        this.data = data;
        this.pageSize = pageSize;
    }

    public static <T> Pager<T> create(List<T> data, int pageSize) {
        return new Pager<T>(data, pageSize);
    }

    /**
     * The items of that page (the last page may be shorter); an empty list past the end.
     */
    public List<T> getPagedList(int page) {
        int from = (page - 1) * pageSize;
        if (page < 1 || from >= data.size()) {
            return new ArrayList<T>();
        }
        int to = Math.min(from + pageSize, data.size());
        return new ArrayList<T>(data.subList(from, to));
    }
}
