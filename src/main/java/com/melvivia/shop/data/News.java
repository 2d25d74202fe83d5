/*
 * Plain holder of five public string fields; it has no methods or checks.
 */
package com.melvivia.shop.data;

public class News {


	public String id; //新闻id
	public String pic;
	public String title;	//名称
	public String productid; //产品id
	public String notice;
}
