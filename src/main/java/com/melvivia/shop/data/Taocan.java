package com.melvivia.shop.data;

import com.google.gson.JsonArray;

public class Taocan {
	public String orderid;	//订单号
	public String state;	//订单状态
	public String time;		//订单时间
	public String orderprice;//订单总价
	public String remark;	//订单备注
    public String mxcount;	//订单中询价产品的个数
	/**
	 * Raw Gson array; mxcount is set separately, not computed from it.
	 */
	public JsonArray mxlist;//订单商品明细 列表
}
