package com.melvivia.shop.data;

/**
 * 产品信息
 */
public class ProdList {

	public String id;		//产品(或套装下任意一个出现时所对应的id)ID
	public String name1;	//产品名称
	public String name2;	//产品英文名

	/**
	 * Price is text, so sums or numeric sorting need parsing first.
	 */
	public String price; 	//产品价格
	public String notice; 	//产品备注

	public String pic; 		//产品图
	public String tz; 		//套装id
	public String tzname; 	//套装名称
	public String typeen; 	//所属大分类
}
