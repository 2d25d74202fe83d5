/*
 * Builds a personal-center screen: it inflates the fragment_my layout, looks up its header icons
 * and menu rows, sets the title text, and makes the fragment itself the click listener of each
 * one. A single onClick method then maps the tapped view's id to one activity and starts it with
 * an explicit Intent built from mActivity. The taps share no state other than the bound view
 * fields, and each click builds a fresh Intent.
 */
package com.melvivia.shop.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvivia.shop.BaseRecommendFragment;
import com.melvivia.shop.R;
import com.melvivia.shop.activities.SearchActivity;
import com.melvivia.shop.persen.CollActivity;
import com.melvivia.shop.persen.InfoActivity;
import com.melvivia.shop.persen.IntegralActivity;
import com.melvivia.shop.persen.LinkActivity;
import com.melvivia.shop.persen.MobileActivity;
import com.melvivia.shop.persen.OrderActivity;
import com.melvivia.shop.persen.Pass2Activity;
import com.melvivia.shop.persen.TousuActivity;
import com.melvivia.shop.prod.ShopCarActivity;

/**
 * The fragment implements View.OnClickListener so that one switch handles the ten clickable views
 * registered in initViews.
 */
public class MyFragment extends BaseRecommendFragment implements View.OnClickListener{
	
	
	//头部
	private ImageView ShopCarImg;
	private TextView TopTitleText;
	private ImageView SearchImg;
	
	//修改密码
	private LinearLayout    PassLL;				//修改密码
	//修改信息
	private LinearLayout    PersonLL;			//修改信息
	//我的订单
	private LinearLayout    OrderLL;			//我的订单
	//绑定手机号
	private LinearLayout    MobileLL;			//绑定手机号
	//联系客服
	private LinearLayout    LinkLL;				//联系客服
	//积分
	private LinearLayout    IntegralLL;			//我的积分
	//我的收藏
	private LinearLayout    CollLL;				//我的收藏
	//投诉
	private LinearLayout    TousuLL;			//投诉
	private Button QuitBtn;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This tells the host that the fragment contributes to the options menu, so the host
		// activity will call the fragment's menu callbacks.
		setHasOptionsMenu(true);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated layout goes into mView instead of being returned; the view actually
		// returned is whatever the base class's onCreateView gives back. attachToRoot is false
		// because the fragment manager adds the view to the container itself.
		mView = inflater.inflate(R.layout.fragment_my, container, false);
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	protected void initViews() {
			//------------------------------------------个人信息------------------	
		
		//修改密码
			PassLL = (LinearLayout)findViewById(R.id.pass_ll);
			// Each row registers this fragment as its listener, and onClick must have a case for
			// the row's id or a tap does nothing.
			PassLL.setOnClickListener(this);
		//修改信息
			PersonLL = (LinearLayout)findViewById(R.id.person_ll);
			PersonLL.setOnClickListener(this);
			//我的订单
			OrderLL = (LinearLayout)findViewById(R.id.order_ll);
			OrderLL.setOnClickListener(this);
			//我的手机
			MobileLL = (LinearLayout)findViewById(R.id.mobile_ll);
			MobileLL.setOnClickListener(this);
			//投诉
			TousuLL = (LinearLayout)findViewById(R.id.tousu_ll);
			TousuLL.setOnClickListener(this);
			//头部
			TopTitleText = (TextView) findViewById(R.id.top_title_tv);
			// The title is set in code, which replaces any text the layout gives top_title_tv.
			TopTitleText.setText("个人中心");
			
			//商品购物车
			ShopCarImg = (ImageView) findViewById(R.id.shop_car_img);
			ShopCarImg.setOnClickListener(this);
			//搜索
			SearchImg = (ImageView) findViewById(R.id.search_img);
			SearchImg.setOnClickListener(this);
			//联系客服
			LinkLL = (LinearLayout)findViewById(R.id.link_ll);
			LinkLL.setOnClickListener(this);
			//我的积分
			IntegralLL = (LinearLayout)findViewById(R.id.jifen_ll);
			IntegralLL.setOnClickListener(this);	
			//我的收藏
			CollLL = (LinearLayout)findViewById(R.id.coll_ll);
			CollLL.setOnClickListener(this);
			
			
	}
	/**
	 * This method does nothing, because every click listener is already attached in initViews.
	 */
	@Override
	protected void initEvents() {
		
	}
	@Override
	public void onResume() {
		super.onResume();	
	}
	
	@Override
	public void onClick(View v) {
		// A new Intent is made for each click. setClass with mActivity as the context makes it
		// explicit, so only the named activity is started.
		Intent it  = new Intent();
		switch (v.getId()) {
		case R.id.shop_car_img:
			it.setClass(mActivity, ShopCarActivity.class);
    		startActivity(it);
			break;
			case R.id.search_img:
				it.setClass(mActivity, SearchActivity.class);
	    		startActivity(it);
			break;
		case R.id.person_ll:
			it.setClass(mActivity, InfoActivity.class);
    		startActivity(it);
			break;
		case R.id.pass_ll:
			it.setClass(mActivity, Pass2Activity.class);
    		startActivity(it);
			break;
		case R.id.mobile_ll:
			it.setClass(mActivity, MobileActivity.class);
    		startActivity(it);
			break;
			
		case R.id.order_ll:
			it.setClass(mActivity, OrderActivity.class);
    		startActivity(it);
			break;
			// jifen_ll is the id bound to IntegralLL, so a tap on that row opens IntegralActivity.
			case R.id.jifen_ll:
    		//积分
    		it.setClass(mActivity, IntegralActivity.class);
    		startActivity(it); 
			break;
			case R.id.coll_ll:
    		//收藏
    		it.setClass(mActivity, CollActivity.class);
    		startActivity(it); 
			break;
			//联系客服
			case R.id.link_ll:
				it.setClass(mActivity, LinkActivity.class);
				startActivity(it);
			break;	
			//投诉
			case R.id.tousu_ll:
				it.setClass(mActivity, TousuActivity.class);
				startActivity(it);
			break;
		// Any id without a case ends up here, so the Intent is dropped and nothing starts.
		default:
			break;
		}
	}
	
	
}
