/*
 * Plain holder of four public string fields, with no methods or validation.
 */
package com.melvivia.shop.data;

public class ProdSort {
	public String id;
	public String namecn;
	public String nameen;
	public String vpic;
}
