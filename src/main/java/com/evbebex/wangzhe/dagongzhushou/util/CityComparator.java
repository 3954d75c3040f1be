/*
 * Orders city entries by their sort-letter string, placing "@" entries first, "#" entries last and
 * all others in string order.
 */
package com.evbebex.wangzhe.dagongzhushou.util;

import com.evbebex.wangzhe.dagongzhushou.entity.CityEntity;

import java.util.Comparator;

public class CityComparator implements Comparator{

	public int compareCity(CityEntity a, CityEntity b) {

		// Forces Chongqing's sort letter to "C" on the entity itself, so later reads of
		// getSortLetters also see "C".
		if(a.getName().equals("重庆")){
			a.setSortLetters("C");
		}
		if(b.getName().equals("重庆")){
			b.setSortLetters("C");
		}
		if(a.getSortLetters().equals(b.getSortLetters())){
			return 0;
		}else if(a.getSortLetters().equals("@") || b.getSortLetters().equals("#")){
			return -1;
		}else if(a.getSortLetters().equals("#") || b.getSortLetters().equals("@")){
			return 1;
		}else{
			return a.getSortLetters().compareTo(b.getSortLetters());
		}
	}

	@Override
	public int compare(Object o, Object t1) {
		return compareCity((CityEntity)o,(CityEntity)t1);
	}
}
