/*
 * Builds a new LinkedHashMap that holds the same entries in reverse insertion order, leaving the
 * input map unchanged.
 */
package com.mirodex.qudong.utils;

import com.mirodex.qudong.bean.DetailsRvBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class MapReverser {
	public static LinkedHashMap<Integer, List<DetailsRvBean>> reverseMap(LinkedHashMap<Integer, List<DetailsRvBean>> map) {
		// Copying the entries into a list lets the iterator walk back from index size. For
		// example, keys 1, 2, 3 are put as 3, 2, 1. The values are the same list objects, not
		// copies.
		ListIterator<Map.Entry<Integer, List<DetailsRvBean>>> iterator = new ArrayList<>(map.entrySet()).listIterator(map.size());
		LinkedHashMap<Integer, List<DetailsRvBean>> reversed = new LinkedHashMap<>();
		while (iterator.hasPrevious()) {
			Map.Entry<Integer, List<DetailsRvBean>> entry = iterator.previous();
			reversed.put(entry.getKey(), entry.getValue());
		}
		return reversed;
	}
}
