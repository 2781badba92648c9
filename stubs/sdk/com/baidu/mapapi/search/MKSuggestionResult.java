/*
 * Stand-in for the Baidu map SDK 2.x (a renderer that can't be had here).
 * Keyword suggestions; MKSearch never produces one.
 */
package com.baidu.mapapi.search;

import java.util.ArrayList;

public class MKSuggestionResult {
	private ArrayList<MKSuggestionInfo> suggestions = new ArrayList<MKSuggestionInfo>();

	public ArrayList<MKSuggestionInfo> getAllSuggestions() {
		return suggestions;
	}
}
