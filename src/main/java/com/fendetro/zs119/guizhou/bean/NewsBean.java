/*
 * Wraps a result code string and a list of news items, read through getters.
 */
package com.fendetro.zs119.guizhou.bean;

import java.util.ArrayList;

public class NewsBean {
	private String result;
	private ArrayList<NewsBeanData> data;

	public String getResult() {
		return result;
	}

	public ArrayList<NewsBeanData> getData() {
		return data;
	}
}
