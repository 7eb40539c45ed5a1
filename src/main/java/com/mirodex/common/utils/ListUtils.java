/*
 * Null-tolerant static helpers for java.util.List: adding only absent or non-null elements,
 * removing duplicates in place, sizing, reversing into a copy, testing for a run of consecutive
 * integers, and joining strings. Equality follows each element's equals, as used by contains; the
 * class cannot be instantiated.
 */
package com.mirodex.common.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint({"ShowToast", "ObsoleteSdkInt"})
public class ListUtils {

    /**
     * List分割符，默认","（英文半角）
     */
    public static final String DEFAULT_SEPARATOR = ",";

    // Throwing here blocks even reflective construction, leaving only the static methods.
    private ListUtils() {
        throw new AssertionError();
    }

    /**
     * 如果list中没有，则添加
     *
     * @param list
     * @param element
     * @return boolean
     */
    public static <V> boolean addIfAbsent(List<V> list, V element) {
        // Short-circuits: a null list or an element already present returns false without adding.
        return list != null && !list.contains(element) && list.add(element);
    }

    /**
     * 如果list中没有，则添加
     *
     * @param list
     * @param values
     * @return
     */
    public static <V> int addAllIfAbsent(List<V> list, List<V> values) {
        // Returns how many values were really added; repeats inside values are added once because
        // each add is seen by the next contains, e.g. list [a] with values [a,b,b] returns 1.
        if (list == null || isEmpty(values)) {
            return 0;
        }

        int count = list.size();

        for (V value : values) {
            if (!list.contains(value)) {
                list.add(value);
            }
        }

        return list.size() - count;
    }

    /**
     * 添加非空
     *
     * @param list
     * @param value
     * @return boolean
     */
    public static <V> boolean addNonNull(List<V> list, V value) {
        // A null list or null value returns false and leaves the list unchanged.
        return list != null && value != null && list.add(value);
    }

    /**
     * 相同的对象只保留一个即可
     *
     * @param list
     * @return 移除数量
     */
    public static <V> int removeDuplicates(List<V> list) {
        if (isEmpty(list)) {
            return 0;
        }

        int count = list.size();
        V element;
        int len = list.size();
        int i;
        int j;

        // Keeps the first of each equal group, nulls included, and removes later ones; after a
        // removal len shrinks and j steps back so the element shifted into slot j is checked too,
        // e.g. [a,b,a,a] becomes [a,b] and 2 is returned. The list must support remove.
        for (i = 0; i < len; i = i + 1) {
            element = list.get(i);

            for (j = i + 1; j < len; j++) {
                if (element == null ? list.get(j) == null : element.equals(list.get(j))) {
                    list.remove(j);
                    len = list.size();
                    j = j - 1;
                }
            }
        }

        return count - list.size();
    }

    /**
     * 获取list大小
     *
     * @param list
     * @return
     */
    public static <V> int sizeOf(List<V> list) {
        return list == null ? 0 : list.size();
    }

    /**
     * 反转 非空list，不改变原list，返回逆序新建list
     *
     * @param list
     * @return
     */
    public static <V> List<V> reverse(final List<V> list) {
        // A null or empty list is returned as is rather than copied.
        if (isEmpty(list)) {
            return list;
        }

        List<V> result = new ArrayList<V>(list.size());

        for (int i = list.size() - 1; i >= 0; i--) {
            result.add(list.get(i));
        }

        return result;
    }

    /**
     * 是否为等差数列,只限整数
     *
     * @param list
     * @return
     */
    public static boolean isLinearSequence(List<Long> list) {
        // Fewer than two elements returns false; exactly two pass when they differ by one in
        // either order, e.g. [5,4]. Three or more are sorted in the caller's list and pass only as
        // consecutive integers, e.g. [3,1,2] becomes [1,2,3] and returns true, while [1,2,2]
        // returns false.
        if (list.size() < 2) {
            return false;
        }

        if (list.size() < 3) {
            return (Math.abs(list.get(1) - list.get(0)) == 1);
        }

        boolean is = false;
        Collections.sort(list);

        for (int i = 1; i < list.size() - 1; i++) {
            if (list.get(i) * 2 == list.get(i - 1) + list.get(i + 1)
                    && Math.abs(list.get(i + 1) - list.get(i)) == 1
                    && (list.get(i + 1) - list.get(i)) == (list.get(i) - list.get(i - 1))) {
                is = true;
            } else {
                return false;
            }
        }

        return is;
    }

    /**
     * List判空
     *
     * @param list
     * @return boolean
     */
    public static <V> boolean isEmpty(List<V> list) {
        return list == null || list.size() == 0;
    }

    /**
     * 将list用分隔符连接成字符串，默认是逗号，效果同{@link #join(List, String)}
     *
     * @param list
     * @return
     */
    public static String join(List<String> list) {
        return join(list, DEFAULT_SEPARATOR);
    }

    /**
     * 将list用分隔符连接成字符串
     *
     * @param list
     * @param separator
     * @return
     */
    public static String join(List<String> list, char separator) {
        // The char becomes a one-character string, e.g. ';' joins [a,b] as "a;b".
        return join(list, new String(new char[]{separator}));
    }

    /**
     * 将list用分隔符连接成字符串
     *
     * @param list
     * @param separator
     * @return
     */
    public static String join(List<String> list, String separator) {
        // A null list gives an empty string rather than an exception.
        return list == null ? "" : TextUtils.join(separator, list);
    }


}
