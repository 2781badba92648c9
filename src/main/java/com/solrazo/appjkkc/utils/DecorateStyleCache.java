/*
 * Static holder for one DecorateStyle list. cacheStyles stores the given reference, and
 * getStyleCache returns it, creating an empty list if none is stored.
 */
package com.solrazo.appjkkc.utils;

import com.solrazo.appjkkc.entity.DecorateStyle;

import java.util.ArrayList;
import java.util.List;

public class DecorateStyleCache {

	private static List<DecorateStyle> styles;
	
	public static void cacheStyles(List<DecorateStyle> styleList){
		styles = styleList;
	}
	
	

	/**@return {@link #styles}*/
	public static List<DecorateStyle> getStyleCache() {
		if (styles == null) {
			styles = new ArrayList<DecorateStyle>();
		}
		return styles;
	}
	
	
}
