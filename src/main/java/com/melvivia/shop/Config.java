package com.melvivia.shop;

/**
 * API接口
 */
public class Config {
	//1 优惠资讯
	public static final String API_GET_ZX = "?op=Get_zx";
	//2资讯详情
	public static final String API_GET_ZXXQ = "?op=Get_zxxq";
	//3推荐资讯
	public static final String API_GET_TJZX = "?op=Get_tjzx";
	//4 产品分类
	public static final String API_GET_CPLB = "?op=Get_cplb";
	//5 获取分类下详情
	public static final String API_GET_CPXQ = "?op=Get_cpxq";
	//6 详情
	public static final String API_GET_CP = "?op=Get_cp";
	//7 加入收藏
	public static final String API_GET_COLLADD = "?op=AddCollection";
	//8收藏取消
	public static final String API_GET_COLLDEL = "?op=DelCollection";
	//9收藏列表
	public static final String API_GET_COLLLIST = "?op=collectionlist";
	//10 获取会员卡
	public static final String API_GET_HY = "?op=Get_hy";
	//11 编辑会员卡
	public static final String API_EDIT_HY = "?op=Edit_hy";
	//12 获取会员积分
	public static final String API_GET_INTEGRAL = "?op=Get_Integral";
	//13 获取login
	public static final String API_CHECK_LOGIN = "?op=Check_login";
	//14 修改密码
	public static final String API_EDIT_PWD = "?op=Edit_pwd";
	//15获取验证码
	public static final String API_POST_YZM = "?op=Post_yzm";
	//16用验证码登录
	public static final String API_CHECK_YZM = "?op=Check_yzm";
	//17修改手机号
	public static final String API_EDIT_MOBILE = "?op=Edit_mobile";
	//18 提交信息
	public static final String API_POST_ORDER = "?op=Post_order";
	//19 获取订单
	public static final String API_GET_ORDER = "?op=Get_order";
	//14 修改密码
	public static final String API_USER_UPDPASS = "user/updpass/";
	//15 lbtp
	public static final String API_GET_LBTP = "?op=Get_lbtp";
	//16 tjlbtp
	public static final String API_GET_TJLBTP = "?op=get_tjlbtp";
	//18 产品推荐
	public static final String API_GET_CPTZ = "?op=get_cptz";
	//19 产品推荐详情
	public static final String API_GET_CPTZXQ = "?op=get_tzcpxq";
	
	//21 反馈
	public static final String API_POST_FEEDBACK = "?op=Post_Feedback";
	//22验证版本
	public static final String API_GET_VESION = "?op=Get_vesion";
	//23加入购物车
	public static final String API_ADDSHOPPINGCART = "?op=AddShoppingCart";
	//24删除购物车
	public static final String API_DELSHOPPINGCART = "?op=DeleteShoppingCart";
	//25获得购物车
	public static final String API_SHOPPINGCART = "?op=ShoppingCart";
	//26更新购物车
	public static final String API_UPDATESHOPPINGCART = "?op=UpdateShoppingCart";
	//27更新订单备注
	public static final String API_UpdateOrderRemark = "?op=UpdateOrderRemark";
	//28 取消订单
	public static final String API_CancelOrder = "?op=CancelOrder";

	// 3.1 用户登陆 GET 验证手机、密码
	public static final String API_USER_LOGIN = "user/login/";
	// 3.2 获取套件列表、内含套件下的产品列表 GET 参数type：得到指定套餐下所属产品（product_id、product_name）、
	// 不传时得到所有套餐
	public static final String API_PACKAGE_PACKAGE_LIST = "package/package_list/";

}
