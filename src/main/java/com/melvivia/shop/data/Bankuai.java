/*
 * Plain holder of three public, mutable string fields, with no methods.
 */
package com.melvivia.shop.data;

public class Bankuai {
	public String pname ;
	public String name ;
	public String cityList ;
}
