/*
 * One news item: order, creation time, title and thumbnail URL, all strings.
 */
package com.fendetro.zs119.guizhou.bean;

public class NewsBeanData {
	public String listorder;
	public String createtime;
	public String title;
	public String thumb;
}
