/*
 * Wraps a List as an ItemSource. Count, lookup and indexOf all read the list given to the
 * constructor directly, so later changes to that list show through.
 */
package com.mirodex.qudong.adapter;

import java.util.List;

import itemsource.ItemSource;

/** 数据源适配器, 在此处理要显示的列表数据 */
public class ListDataAdapter<T> implements ItemSource {

    /** 列表数据 */
    private List<T> items;

    /** 构造函数 */
    public ListDataAdapter(List<T> items) {
        this.items = items;
    }

    /** 数据总量 */
    @Override
    public int getCount() {
        return items.size();
    }

    /** 处理每个数据项 */
    @Override
    public Object getItem(int index) {
        if(index >= 0 && index < items.size())
            return items.get(index);

        //-- 下标越界时返回空字符串
        return "";
    }

    @Override
    public int indexOf(Object item) {
        // Matches with equals and gives -1 when the item is absent.
        return items.indexOf(item);
    }

}
