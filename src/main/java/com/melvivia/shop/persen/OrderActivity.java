/*
 * Lists the orders fetched with the key stored in the application, filtered by state through four
 * tab buttons, and lets the user cancel an order or add a remark to it. onCreate binds the views
 * and loads every order. Each tab click resets the tab backgrounds, highlights one tab, calls
 * getOrder with that tab's state string and records the tab in type. getOrder inflates one row per
 * order into mListView, with nested product rows; set items fetch their contents through
 * getTzProd. cancelOrder and submitRemark reload the current tab on success by reading type, while
 * orderRequests makes sure only the newest getOrder answer fills the list.
 */
package com.melvivia.shop.persen;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.util.HttpRequest;
import android.pattern.util.ImageLoadOptions;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.melvivia.shop.BaseRecommendActivity;
import com.melvivia.shop.Config;
import com.melvivia.shop.R;
import com.melvivia.shop.RecommentGuestApplication;
import com.melvivia.shop.activities.SearchActivity;
import com.melvivia.shop.data.Taocan;
import com.melvivia.shop.prod.ProdDetailActivity;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows are inflated into a plain LinearLayout rather than an adapter, so every order and product
 * view of the current response stays in memory until the next getOrder clears it.
 */
public class OrderActivity extends BaseRecommendActivity implements OnClickListener {

	protected ImageView Back;
	private TextView Search,TopTitleText;
	private LinearLayout mListView;
	private Button AllBtn,ConfirmBtn,ProcessBtn,CancelBtn;
	/**
	 * Tab code: "0" all, "1" 已确认, "2" 待处理, "3" 已取消. The click handler sets it after getOrder
	 * starts, and cancelOrder and submitRemark read it to reload the same filter. It starts as "0"
	 * to match the all-orders load in initEvents.
	 */
	private String type="0";
	private String tmpshowcontral = "";
	/** Counts getOrder's requests, so that only the answer to the latest one fills the list. */
	private int orderRequests = 0;

	@Override
	protected void onCreate(Bundle arg0) {
		// setContentView must run before initViews because every findViewById there reads this
		// layout. initEvents comes after initViews because getOrder clears and fills mListView.
		super.onCreate(arg0);
		setContentView(R.layout.activity_my_order);
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		mListView = (LinearLayout) findViewById(R.id.result_list);
		Back = (ImageView) findViewById(R.id.back);
		Back.setOnClickListener(this);
		Search = (TextView) findViewById(R.id.search_tv);
		Search.setOnClickListener(this);
		TopTitleText = (TextView) findViewById(R.id.top_title_tv);
		TopTitleText.setText("我的订单");
		AllBtn = (Button) findViewById(R.id.all_btn);
		AllBtn.setOnClickListener(this);
		ConfirmBtn = (Button) findViewById(R.id.confirm_btn);
		ConfirmBtn.setOnClickListener(this);
		ProcessBtn = (Button) findViewById(R.id.process_btn);
		ProcessBtn.setOnClickListener(this);
		CancelBtn = (Button) findViewById(R.id.cancel_btn);
		CancelBtn.setOnClickListener(this);
	}

	@Override
	protected void initEvents() {
		// An empty state means no filtering. No tab background is changed here, so the buttons
		// keep their layout defaults until the first click.
		getOrder("");
	}

	@Override
	public void onClick(View v) {

		// Each tab case follows the same order: gray out all four buttons, highlight the tapped
		// one with zhuxiao, reload with that tab's state string, then store the matching type
		// code.
		switch (v.getId()) {
		case R.id.all_btn:
			cancelSelect();
			AllBtn.setBackgroundResource(R.drawable.zhuxiao);
			getOrder("");
			type="0";
			break;

		case R.id.confirm_btn:
			cancelSelect();
			ConfirmBtn.setBackgroundResource(R.drawable.zhuxiao);
			getOrder("已确认");
			type="1";
			break;

		case R.id.process_btn:
			cancelSelect();
			ProcessBtn.setBackgroundResource(R.drawable.zhuxiao);
			getOrder("待处理");
			type="2";
			break;

		case R.id.cancel_btn:
			cancelSelect();
			CancelBtn.setBackgroundResource(R.drawable.zhuxiao);
			getOrder("已取消");
			type="3";
			break;

		case R.id.back:
			finish();
			break;

		case R.id.search_tv:
			// Opens SearchActivity with no extras; this screen stays on the back stack.
			Intent it = new Intent();
			it.setClass(OrderActivity.this, SearchActivity.class);
			startActivity(it);
			break;
		}

	}
	
	/**
	 * Callers always set one button to zhuxiao right after this, so after a tab click exactly one
	 * tab is highlighted.
	 */
	private void cancelSelect()
	{
		AllBtn.setBackgroundResource(R.drawable.gray_btn);
		ConfirmBtn.setBackgroundResource(R.drawable.gray_btn);
		ProcessBtn.setBackgroundResource(R.drawable.gray_btn);
		CancelBtn.setBackgroundResource(R.drawable.gray_btn);
	}
	
	
	/**
	 * An empty state loads every order. Otherwise only orders whose state field equals state are
	 * shown. Old rows are cleared when the request starts, not when the response arrives, and the
	 * answer to an earlier request that is still pending is dropped.
	 */
	private void getOrder(final String state) {
		tmpshowcontral = "";
		// Rows are removed before the request is sent, so the list shows empty while the request
		// is in flight, and it stays empty if the request fails.
		mListView.removeAllViews();
		// Each call takes a new number. Example: tapping 已确认 and then 已取消 quickly makes requests 1
		// and 2. If the answer to 1 arrives after 2 was sent, orderRequests is 2 and that answer
		// is dropped.
		final int request = ++orderRequests;
		RequestParams params = new RequestParams();
		params.put("key", mApplication.getString(RecommentGuestApplication.KEY_FOR_MELVIVIA));
		// Only page 0 is requested. Filtering happens on the device over that page, not on the
		// server.
		params.put("pageno", 0);
		HttpRequest.get(Config.API_GET_ORDER,
				params, new HttpRequest.HttpResponseHandler(OrderActivity.this) {

					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);
						if (request != orderRequests) {
							return;
						}
						try {
							try {
								response.getInt("listcount");
							} catch (Exception e) {
							}
							String tmplist = "";
							// A missing "list" throws JSONException, which the outer catch logs,
							// so no rows are added.
							JSONArray list = response.getJSONArray("list");
							// keep only the orders whose state is the requested one
							if(!state.equals("")){
								tmplist+="[";
								for(int i=0;i<list.length();i++){
								if(list.getJSONObject(i).getString("state").equals(state))
								{
								tmplist+=","+list.getString(i).toString();
								}
								}
								tmplist+="]";
								tmplist= tmplist.replace("[,", "[");
							}else{
							// With no filter, the whole array is handed to Gson as it came from
							// the server.
							tmplist= list.toString();
							}
							Gson gson = new Gson();

							// Gson maps each order object to a Taocan. The loop below reads its
							// time, orderid, orderprice, state, remark and mxlist fields.
							List<Taocan> TaocanList = gson
									.fromJson(
											tmplist.toString(),
											new TypeToken<List<Taocan>>() {
											}.getType());

							for (int i = 0; i < TaocanList.size(); i++) {
								final Taocan news = TaocanList.get(i);
								
								View convertView = mInflater.inflate(
										R.layout.layout_my_order_item, null,
										false);
								TextView Time = (TextView) convertView
										.findViewById(R.id.time);
								TextView OrderId = (TextView) convertView
										.findViewById(R.id.orderid);
								TextView State = (TextView) convertView
										.findViewById(R.id.state);
								// Keeps the text before the first space and turns slashes into
								// dashes, so "y/m/d hh:mm" becomes "y-m-d". If time has no space,
								// indexOf returns -1 and substring throws.
								Time.setText(
										news.time.substring(0,
												news.time.indexOf(" ")).replace(
												"/", "-"));
								OrderId.setText("订单号:" + news.orderid);

								LinearLayout tpriceLL = (LinearLayout) convertView
										.findViewById(R.id.tprice_ll);

								TextView totalprice = (TextView) convertView
										.findViewById(R.id.totalprice);
								totalprice.setText(news.orderprice);
								// The pattern has no leading zero and forces two decimals: 12.5
								// gives "12.50" and 0.5 gives ".50". A non-numeric orderprice
								// makes Double.valueOf throw NumberFormatException, which the
								// JSONException handler does not catch.
								DecimalFormat df = new DecimalFormat("###.00");
								System.out.println(df.format(Double
										.valueOf(news.orderprice.toString())));
								totalprice.setText("¥"
										+ df.format(Double
												.valueOf(news.orderprice
														.toString())));
								State.setText(news.state);

								LinearLayout beizhu_ll = (LinearLayout) convertView
										.findViewById(R.id.beizhu_ll);
								LinearLayout beizhu_ll2 = (LinearLayout) convertView
										.findViewById(R.id.beizhu_ll2);
								final EditText content_ev = (EditText) convertView
										.findViewById(R.id.content_ev);
								Button cancel2 = (Button) convertView
										.findViewById(R.id.cancel2);
								TextView beizhu_tv = (TextView) convertView
										.findViewById(R.id.beizhu_tv);
								LinearLayout btn_beizhu = (LinearLayout) convertView
										.findViewById(R.id.btn_beizhu);
								beizhu_tv.setText("备注："+news.remark);
								// cancel2 and cancel both cancel this row's order. cancel2 is
								// hidden below for 已确认 orders.
								cancel2.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										cancelOrder(news.orderid);

									}

								});
								Button cancel = (Button) convertView
										.findViewById(R.id.cancel);
								cancel.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										cancelOrder(news.orderid);

									}

								});
								Button next_btn = (Button) convertView
										.findViewById(R.id.next_btn);
								next_btn.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										// The text is not trimmed, so input made only of spaces
										// passes this check and is sent.
										if (content_ev.getText().toString()
												.equals("")) {
											showCustomToast("请输入备注内容");
										} else {
											submitRemark(news.orderid,
													content_ev.getText()
															.toString());
										}

									}

								});

								// Sets visibility by order state. For 已确认, the total price is
								// shown, while the remark input and cancel2 are hidden, and so is
								// the remark display if the remark is empty. For 已取消, the input is
								// hidden, and a non-empty remark is shown without its edit button.
								// For 待处理, the input appears only while there is no remark. Any
								// other state keeps the layout's default visibility.
								if(news.state.equals("已确认")){
									tpriceLL.setVisibility(View.VISIBLE);
									beizhu_ll.setVisibility(View.GONE);
									cancel2.setVisibility(View.GONE);
									if(news.remark.equals("")){
									beizhu_ll2.setVisibility(View.GONE);
									}
								}else if(news.state.equals("已取消")){
									beizhu_ll.setVisibility(View.GONE);
									if(news.remark.equals("")){
									beizhu_ll2.setVisibility(View.GONE);
									}else{
									beizhu_ll2.setVisibility(View.VISIBLE);
									btn_beizhu.setVisibility(View.GONE);}
								}
								else if(news.state.equals("待处理")){
									if(news.remark.equals("")){
									beizhu_ll.setVisibility(View.VISIBLE);
									beizhu_ll2.setVisibility(View.GONE);}
									else{
									beizhu_ll.setVisibility(View.GONE);
									beizhu_ll2.setVisibility(View.VISIBLE);	
									}
								}
								// Holds this order's product rows. The set contents added later by
								// getTzProd go into each product row's order_ll instead.
								final LinearLayout LL = (LinearLayout) convertView
										.findViewById(R.id.prod_ll);
								JsonArray processlist2 = news.mxlist;
								for (int j = 0; j < processlist2.size(); j++) {
				            		Log.i("OrderItem", processlist2.get(j).toString());
				            		JSONObject jsontmp;
									try {
										// Each Gson element is turned back into text and parsed as
										// an org.json object so getString can be used. A
										// JSONException skips only this item and leaves earlier
										// items in place.
										jsontmp = new JSONObject(processlist2.get(j).toString());
				            		View view=LayoutInflater.from(OrderActivity.this).inflate(R.layout.layout_order_prod_item, null);
				            		LinearLayout showpricetz = (LinearLayout) view.findViewById(R.id.showpricetz);
				            		LinearLayout order_ll = (LinearLayout) view.findViewById(R.id.order_ll);
				            		LinearLayout order_1 = (LinearLayout) view.findViewById(R.id.order_1);
				            		LinearLayout taocawn_ll = (LinearLayout) view.findViewById(R.id.taocawn_ll);
				            		TextView tzname = (TextView) view.findViewById(R.id.tzname);
				            		LinearLayout order_tz_ll = (LinearLayout) view.findViewById(R.id.order_tz_ll);
				            		LinearLayout market_ll = (LinearLayout) view.findViewById(R.id.market_ll);
				            		LinearLayout pnum_ll = (LinearLayout) view.findViewById(R.id.pnum_ll);
				            		TextView market2 = (TextView)view.findViewById(R.id.market2);
				            		TextView prodnum2= (TextView)view.findViewById(R.id.prodnum2);
				            		TextView prodnum_tz= (TextView)view.findViewById(R.id.prodnum_tz);
				            		TextView prodpricetz= (TextView)view.findViewById(R.id.prodpricetz);
				            		// A tz value of "1" marks a set. The single-product parts are
				            		// hidden, the set name, quantity, remark and price are shown,
				            		// and the set's contents are fetched into order_ll.
				            		if(jsontmp.getString("tz").equals("1")){
				            			pnum_ll.setVisibility(View.GONE);
					            		order_1.setVisibility(View.GONE);
					            		taocawn_ll.setVisibility(View.GONE);
					            		order_ll.setVisibility(View.VISIBLE);
					            		order_tz_ll.setVisibility(View.VISIBLE);
					            		// This is forced visible first and then overridden by the
					            		// state check below, so in the end the set price shows
					            		// only for 已确认 orders.
					            		showpricetz.setVisibility(View.VISIBLE);
					            		tzname.setText(jsontmp.getString("name1"));
					            		// The order's state is passed along so each child row can
					            		// decide on its own whether to show its price.
					            		getTzProd(jsontmp.getString("id"), order_ll,news.state);
				            			market_ll.setVisibility(View.VISIBLE);
				            			market2.setText("备注："+jsontmp.getString("remark"));
				            			prodnum2.setText("x"+jsontmp.getString("count"));
				            			prodnum_tz.setText("x"+jsontmp.getString("count"));
				            			prodpricetz.setText("¥"+df.format(Double.valueOf(jsontmp.getString("price"))));
				            			if(news.state.equals("已确认")){
				            			showpricetz.setVisibility(View.VISIBLE);
				            			}
				            			else{
				            			showpricetz.setVisibility(View.GONE);	
				            			}
				            		}
				            		else{
				            			// Single product: both order_1 and taocawn_ll open
				            			// ProdDetailActivity with the same product id, and the
				            			// set-only parts are hidden.
				            			pnum_ll.setVisibility(View.VISIBLE);
					            		order_1.setVisibility(View.VISIBLE);
					            		showpricetz.setVisibility(View.GONE);
					            		// Copied into a final local so the click listeners can
					            		// capture this item's id and not the reused jsontmp.
					            		final String tmpid = jsontmp.getString("id");
					            		order_1.setOnClickListener(new OnClickListener() {
											
											@Override
											public void onClick(View v) {
												Intent it = new Intent();
												it.putExtra("id", tmpid);
												it.setClass(OrderActivity.this, ProdDetailActivity.class);
												startActivity(it);
											}
										});
					            		taocawn_ll.setVisibility(View.VISIBLE);
					            		taocawn_ll.setOnClickListener(new OnClickListener() {
											
											@Override
											public void onClick(View v) {
												Intent it = new Intent();
												it.putExtra("id", tmpid);
												it.setClass(OrderActivity.this, ProdDetailActivity.class);
												startActivity(it);
											}
										});
					            		order_ll.setVisibility(View.GONE);
					            		order_tz_ll.setVisibility(View.GONE);
					            		market_ll.setVisibility(View.GONE);
										TextView name1 = (TextView) view.findViewById(R.id.name1);
										name1.setText(jsontmp.getString("name1"));
					            		TextView prodprice = (TextView) view.findViewById(R.id.prodprice);
					            		LinearLayout showprice = (LinearLayout) view.findViewById(R.id.showprice);
					            		// Item prices, like the order total, are visible only when
					            		// the order is 已确认.
					            		if(news.state.equals("已确认")){
					            			showprice.setVisibility(View.VISIBLE);
					            			showpricetz.setVisibility(View.VISIBLE);
					            		}else
					            		{
					            			showprice.setVisibility(View.GONE);
					            			showpricetz.setVisibility(View.GONE);
					            		}
					            		prodprice.setText("¥"+df.format(Double
												.valueOf(jsontmp.getString("price"))));
				            			TextView beizhu= (TextView)view.findViewById(R.id.beizhu);
				            			beizhu.setText("备注："+jsontmp.getString("remark"));
				            			TextView prodnum= (TextView)view.findViewById(R.id.prodnum2);
				            			prodnum.setText("x"+jsontmp.getString("count"));
				            			
				            			ImageView pic = (ImageView) view
												.findViewById(R.id.prodimg);
										
										// The image URL is Domain followed directly by the pic
										// path, with no separator added.
										ImageLoader.getInstance().displayImage(RecommentGuestApplication.Domain+jsontmp.getString("pic"), pic,
												ImageLoadOptions.getOptions());
				            		}
									LL.addView(view);
									} catch (JSONException e) {
										e.printStackTrace();
									}
				            	}
								// The row is attached only after all its product items are built.
								// Set contents arrive later, once each getTzProd answer comes
								// back.
								mListView.addView(convertView);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

	}

	
	/**
	 * Fetches one set's items by id and appends a clickable row for each item to viewprod. The
	 * price is visible only for the 已确认 state, and name3_ll is hidden in every case. Its answer is
	 * not checked against orderRequests.
	 */
	private void getTzProd(String id,final LinearLayout viewprod,final String state) {
		RequestParams params = new RequestParams();
		params.put("Id", id);
		HttpRequest.get(Config.API_GET_CPTZXQ,
				params, new HttpRequest.HttpResponseHandler(OrderActivity.this) {

					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);
						try {
							// A missing listcount throws and is logged. A count of 0 or less adds
							// nothing, even if a list is present.
							int countnum = response.getInt("listcount");
							if(countnum>0){
							JSONArray list = response.getJSONArray("list");
							for (int i = 0; i < list.length(); i++) {
								JSONObject prac = list.getJSONObject(i);
								LinearLayout view = (LinearLayout) View.inflate(OrderActivity.this, R.layout.layout_order_tz_item, null);
								TextView Name1 = (TextView)view.findViewById(R.id.name1);
								Name1.setText(prac.getString("name1"));
								TextView Name2 = (TextView)view.findViewById(R.id.name2);
								LinearLayout name2_ll =(LinearLayout) view.findViewById(R.id.name2_ll);
								TextView Name3 = (TextView)view.findViewById(R.id.name3);
								LinearLayout name3_ll =(LinearLayout) view.findViewById(R.id.name3_ll);
								DecimalFormat df = new DecimalFormat(
										"###.00");
								// Uses the same "###.00" format as the order rows, so 8 gives
								// "¥8.00".
								Name2.setText("¥"+df.format(Double.valueOf(prac.getString("price"))));
								Name3.setText(prac.getString("name2"));
								if(state.equals("已确认")){
									Name2.setVisibility(View.VISIBLE);
									name2_ll.setVisibility(View.VISIBLE);
									name3_ll.setVisibility(View.GONE);
								}else
								{
									Name2.setVisibility(View.GONE);
									name2_ll.setVisibility(View.GONE);
									name3_ll.setVisibility(View.GONE);
								}
								ImageView prodimg = (ImageView)view.findViewById(R.id.prodimg);
								ImageLoader.getInstance().displayImage(RecommentGuestApplication.Domain+prac.getString("pic"), prodimg,
										ImageLoadOptions.getOptions());
								final String tmpid = prac.getString("id");
								// The whole item row opens ProdDetailActivity for this item's id.
								view.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										Intent it = new Intent();
										it.putExtra("id", tmpid);
										it.setClass(OrderActivity.this, ProdDetailActivity.class);
										startActivity(it);
									}
								});
								viewprod.addView(view);
							}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
	}
	
	/**
	 * Sends the order id with the stored key. Only a result of "true" counts as success; any other
	 * value shows the failure toast. The shown rows are not updated in place, because success
	 * reloads the whole current tab.
	 */
	private void cancelOrder(final String orderid) {
		RequestParams params = new RequestParams();
		params.put("orderid", orderid);
		params.put("key", mApplication.getString(RecommentGuestApplication.KEY_FOR_MELVIVIA));
		HttpRequest.get(Config.API_CancelOrder,
				params, new HttpRequest.HttpResponseHandler(OrderActivity.this) {

					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);
						try {
							if(response.getString("result").equals("true"))
							{
								showCustomToast("取消订单成功");
								// type holds a single code, so only one of these branches runs.
								// That branch highlights the current tab again and reloads it with
								// the matching state string.
								if(type.equals("0"))
								{
									cancelSelect();
									AllBtn.setBackgroundResource(R.drawable.zhuxiao);
									getOrder("");
								}
								if(type.equals("1"))
								{
									cancelSelect();
									ConfirmBtn.setBackgroundResource(R.drawable.zhuxiao);
									getOrder("已确认");
								}
								if(type.equals("2"))
								{
									// Reloads the 待处理 filter. The assignment after it keeps type
									// at its current value of "2".
									ProcessBtn.setBackgroundResource(R.drawable.zhuxiao);
									getOrder("待处理");
									type="2";
								}
								if(type.equals("3"))
								{
									cancelSelect();
									CancelBtn.setBackgroundResource(R.drawable.zhuxiao);
									getOrder("已取消");
								}
							}else
							{
								showCustomToast("取消订单失败");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
	}

	/**
	 * Sends the remark text exactly as typed, with the order id and the stored key. A result of
	 * "true" reloads the current tab, so the row switches from the remark input to the remark
	 * display.
	 */
	private void submitRemark(final String orderid,final String remark) {
		RequestParams params = new RequestParams();
		params.put("orderid", orderid);
		params.put("remark", remark);
		params.put("key", mApplication.getString(RecommentGuestApplication.KEY_FOR_MELVIVIA));
		HttpRequest.get(Config.API_UpdateOrderRemark,
				params, new HttpRequest.HttpResponseHandler(OrderActivity.this) {

					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);
						try {
							if(response.getString("result").equals("true"))
							{
								showCustomToast("添加备注成功");
								// Same reload as in cancelOrder: the single branch matching type
								// highlights its tab and calls getOrder with that tab's state.
								if(type.equals("0"))
								{
									cancelSelect();
									AllBtn.setBackgroundResource(R.drawable.zhuxiao);
									getOrder("");
								}
								if(type.equals("1"))
								{
									cancelSelect();
									ConfirmBtn.setBackgroundResource(R.drawable.zhuxiao);
									getOrder("已确认");
								}
								if(type.equals("2"))
								{
									ProcessBtn.setBackgroundResource(R.drawable.zhuxiao);
									getOrder("待处理");
									type="2";
								}
								if(type.equals("3"))
								{
									cancelSelect();
									CancelBtn.setBackgroundResource(R.drawable.zhuxiao);
									getOrder("已取消");
								}
							}else
							{
								showCustomToast("添加备注失败");	
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
	}
	

}
