package com.melvivia.shop.data;

/**
 * Plain holder; integral and qrtime stay strings, so callers parse them.
 */
public class Integral {
	public String orderid;//订单号
	public String	integral;//积分 
	public String qrtime;// 确认时间
}
