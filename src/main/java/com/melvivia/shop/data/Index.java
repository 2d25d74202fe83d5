/*
 * Plain holder pairing a picture string with a URL string, without logic.
 */
package com.melvivia.shop.data;

public class Index {

	public String pic;
	public String url;	//URL路径

}
