/*
 * Plain holder of six public string fields; even number is kept as text.
 */
package com.melvivia.shop.data;

public class ShopCar {
	public String productid;
	public String name1;
	public String name2;
	public String tzname;
	public String number;
	public String image;
}
