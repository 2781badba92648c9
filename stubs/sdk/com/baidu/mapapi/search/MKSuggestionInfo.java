/*
 * Stand-in for the Baidu map SDK 2.x (a renderer that can't be had here).
 * One keyword suggestion.
 */
package com.baidu.mapapi.search;

public class MKSuggestionInfo {
	public String key;
}
