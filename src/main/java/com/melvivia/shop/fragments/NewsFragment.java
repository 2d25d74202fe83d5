/*
 * Shows the shopping cart and keeps a local "shopcar" table in step with the server's cart.
 * getCarFromNet fetches the cart, rewrites the table with every row marked selected, and then
 * calls getCar, which rebuilds the list from the table and sums the price and count of selected
 * rows. Quantity changes and deletes go to the server first; when the server answers "true", the
 * whole cart is fetched again. Checkout (jiesuan) packs the selected rows into one "|"-separated
 * string, posts it, and on success removes those rows locally. Suit rows (tz "1") get their member
 * products loaded asynchronously by getTzProd into the row's own container.
 */
package com.melvivia.shop.fragments;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.pattern.util.HttpRequest;
import android.pattern.util.ImageLoadOptions;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melvivia.shop.BaseRecommendFragment;
import com.melvivia.shop.Config;
import com.melvivia.shop.R;
import com.melvivia.shop.RecommentGuestApplication;
import com.melvivia.shop.activities.SearchActivity;
import com.melvivia.shop.data.HSDBHelper;
import com.melvivia.shop.persen.OrderActivity;
import com.melvivia.shop.prod.ProdDetailActivity;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsFragment extends BaseRecommendFragment implements OnClickListener
{
	private TextView TopTitleText;
	
	protected LinearLayout ListLL;
	
	private TextView CarTv;
	private TextView TotalPrice;
	
	private RadioButton SelAll;
	private Button NextBtn;
	
	/**
	 * Sum of price times quantity over selected rows, recomputed from zero on each getCar pass.
	 */
	private int totalprice;
	/**
	 * Sum of quantities over selected rows; it drives the count on the submit button.
	 */
	private int totalnum;
	
	private ImageView Search;
	
	/**
	 * Select-all toggle state, 0 or 1; the select-all handler branches on it rather than on the
	 * radio's own checked state.
	 */
	private int isselall = 0;
	/**
	 * Becomes "1" after the first successful cart download; reload reads it.
	 */
	private String isfirst = "0";
	
	/**
	 * Shared cursor, reassigned by getCar, jiesuan and getCarFromNet.
	 */
	Cursor c;
	HSDBHelper myDB = null;
	
	@Override  
    public void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        setHasOptionsMenu(true);
    }  
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated into mView first; the view returned is the one the base call
		// returns.
		mView = inflater.inflate(R.layout.activity_shopcar, container, false); 
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initViews() {
		
		myDB = new HSDBHelper(mActivity);
		
		TopTitleText = (TextView) findViewById(R.id.top_title_tv);  
		TopTitleText.setText("购物车");
		
		ListLL = (LinearLayout) findViewById(R.id.list_ll);
		
		CarTv = (TextView) findViewById(R.id.car_tv);
		TotalPrice = (TextView)findViewById(R.id.totalprice);
		
		SelAll = (RadioButton)findViewById(R.id.selall);
		// A RadioButton does not uncheck itself when it is clicked again, so the handler flips
		// isselall and sets the checked state by hand. It then writes issel "1" or "" through the
		// helper and redraws with getCar, so the row checkboxes and totals follow the new state.
		SelAll.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				if(isselall==0)
				{
					SelAll.setChecked(true);
					isselall=1;
					ContentValues values3 = new ContentValues();
					values3.put("issel", "1");
					myDB.update("shopcar", values3,"");
					getCar();
				}
				else 
				{
					SelAll.setChecked(false);
					isselall=0;
					ContentValues values3 = new ContentValues();
					values3.put("issel", "");
					myDB.update("shopcar", values3,"");
					getCar();
				}
			}
			
		});
		
		NextBtn = (Button)findViewById(R.id.next_btn);
		NextBtn.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// The order is posted only when the positive button is pressed; the negative
				// button does nothing beyond closing the dialog.
				new AlertDialog.Builder(mActivity)  
                .setTitle("确认要提交订单吗？")  
                .setIcon(android.R.drawable.ic_dialog_info)  
                .setPositiveButton("确定",  
                        new DialogInterface.OnClickListener() {  
                            @Override  
                            public void onClick(DialogInterface dialog, int which) {   
                            	jiesuan();
                            }  
                        })  
                .setNegativeButton("取消",  
                    new DialogInterface.OnClickListener() {  
                        @Override  
                        public void onClick(DialogInterface dialog, int which) {  
                        }  
                    }).show(); 
			}
			
		});
		
		Search = (ImageView) findViewById(R.id.search_img);  
		Search.setOnClickListener(new View.OnClickListener() {
	           @Override
	           public void onClick(View view) {
					Intent it =new Intent();
					it.setClass(mActivity, SearchActivity.class);
					startActivity(it);
	           }
	    });
	}

	@Override
	protected void initEvents() {
		// The first load comes from the network; the list stays empty until the response arrives
		// and getCar runs.
		getCarFromNet();
	}
	
/**
 * Fetches a suit's member products by id and appends one item view per product to viewprod.
 * Because the request is asynchronous, the items appear after getCar has already added the suit
 * row. When listcount is 0, nothing is added. On a JSONException, items already appended stay in
 * place.
 */
private void getTzProd(final String id,final LinearLayout viewprod)
{
	RequestParams params = new RequestParams();
	params.put("Id", id);
	HttpRequest.getwy(Config.API_GET_CPTZXQ, params,new HttpRequest.HttpResponseHandler(mActivity){
		@Override
		public void onSuccess(JSONObject response) {
			super.onSuccess(response);
			try {
				int countnum = response.getInt("listcount");
				if (countnum>0) 
				{
					JSONArray list = response.getJSONArray("list");
					for (int i = 0; i < list.length(); i++) {
						final JSONObject prac = list.getJSONObject(i);
						LinearLayout view= (LinearLayout) View.inflate(mActivity, R.layout.layout_tz_car_item, null);
						TextView Namea = (TextView) view.findViewById(R.id.prodname);  

						TextView Nameb = (TextView) view.findViewById(R.id.prodname2);  
						
						String tmpa = prac.getString("name1");
						String tmpb = prac.getString("name2");
						
						// This local id shadows the parameter, so each click opens the member
						// product rather than the suit, always with tz "1".
						final String id = prac.getString("id");
						
						Namea.setText(tmpa);
						Nameb.setText(tmpb);
						
						ImageView Name2 = (ImageView) view.findViewById(R.id.prodimg);  
						String prodimg =  prac.getString("pic");
						// An image is requested only for a non-empty path, which is appended to
						// the application domain.
						if(!prodimg.equals(""))
						{
							ImageLoader.getInstance().displayImage(RecommentGuestApplication.Domain+prodimg, Name2, ImageLoadOptions.getOptions());    
						}
						
						Namea.setOnClickListener(new OnClickListener(){

							@Override
							public void onClick(View v) {
								Intent it =new Intent();
								it.putExtra("id", id);
								it.putExtra("notice", "");
								it.putExtra("tz", "1");
								it.setClass(mActivity, ProdDetailActivity.class);
								startActivity(it);
							}
							
						});

						Nameb.setOnClickListener(new OnClickListener(){

							@Override
							public void onClick(View v) {
								Intent it =new Intent();
								it.putExtra("id", id);
								it.putExtra("notice", "");
								it.putExtra("tz", "1");
								it.setClass(mActivity, ProdDetailActivity.class);
								startActivity(it);
							}
							
						});
						
						Name2.setOnClickListener(new OnClickListener(){

							@Override
							public void onClick(View v) {
								Intent it =new Intent();
								it.putExtra("id", id);
								it.putExtra("notice", "");
								it.putExtra("tz", "1");
								it.setClass(mActivity, ProdDetailActivity.class);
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
	 * Rebuilds the whole list from the table on each call. It clears the views, resets the totals,
	 * inflates one row per table row, and then closes the cursor and the helper. Row handlers call
	 * back into the server, the table, or getCar itself.
	 */
	protected void getCar()
	{
		totalprice=0;
		totalnum=0;
		
		ListLL.removeAllViews();
		
		c=myDB.query("shopcar");
		if(c.getCount()>0)
		{
			CarTv.setVisibility(View.GONE);
			while(c.moveToNext()){ // 必须有，指针下移，如果没有数据，则返回false
				View view2= LayoutInflater.from(mActivity).inflate(R.layout.layout_car_item, null);
				final String pid = c.getString(c.getColumnIndex("pid"));
				final String prodname = c.getString(c.getColumnIndex("prodname"));
				final String prodname_en = c.getString(c.getColumnIndex("prodname_en"));
				final String price = c.getString(c.getColumnIndex("price"));
				final String prodnumstring = c.getString(c.getColumnIndex("prodnum"));
				final String tz = c.getString(c.getColumnIndex("tz"));
				String beizhu = c.getString(c.getColumnIndex("beizhu"));
				String prodimg = c.getString(c.getColumnIndex("prodimg"));
				String issel = c.getString(c.getColumnIndex("issel"));
				String tzname = c.getString(c.getColumnIndex("tzname"));
				
				LinearLayout prod = (LinearLayout) view2.findViewById(R.id.prod);
				LinearLayout prodTz = (LinearLayout) view2.findViewById(R.id.prod_tz);
				
				// A suit row hides the plain product layout, adds a header holding the suit name
				// to the list, and fills prodTz asynchronously. The header is added before view2,
				// which is added at the end of the loop body, so it appears above the row.
				if(tz.equals("1"))
				{
					prod.setVisibility(View.GONE);
					prodTz.setVisibility(View.VISIBLE);
					
					LinearLayout view21= (LinearLayout) View.inflate(mActivity, R.layout.layout_tc_top, null);
					TextView TzName = (TextView)view21.findViewById(R.id.tzname);
					
					TzName.setText(tzname);
					ListLL.addView(view21);
					
					getTzProd(pid,prodTz);
				}
				else 
				{
					prod.setVisibility(View.VISIBLE);
					prodTz.setVisibility(View.GONE);
				}
				
				final TextView ProdName = (TextView) view2.findViewById(R.id.prodname);  
				final TextView ProdName2 = (TextView) view2.findViewById(R.id.prodname2);
				
				final EditText ProdNum = (EditText) view2.findViewById(R.id.prodnum_ev);
				ProdNum.setText(prodnumstring);
				
				ProdName.setText(prodname);
				ProdName2.setText(prodname_en);
				
				TextView ProdPrice = (TextView) view2.findViewById(R.id.prodprice);  
				ProdPrice.setText("¥"+price);
				
				TextView ProdPriceTotal = (TextView) view2.findViewById(R.id.prodpricetotal);  
				// The line total is the price times the quantity shown, for example price "12" and
				// quantity "3" give "¥36". Text that is not a number throws NumberFormatException
				// here.
				ProdPriceTotal.setText("¥"+(Integer.valueOf(price)*Integer.valueOf(ProdNum.getText().toString())));
				
				ImageView Del = (ImageView)view2.findViewById(R.id.del);
				
				Del.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View v) {
						// Deletion is done on the server; on success, getCarFromNet refreshes the
						// table and the list.
						delShopCar(pid);
					}
					
				});
				
				ImageView ProdImg = (ImageView) view2.findViewById(R.id.prodimg);  
				if(!prodimg.equals(""))
				{
					ImageLoader.getInstance().displayImage(RecommentGuestApplication.Domain+prodimg, ProdImg, ImageLoadOptions.getOptions());    
				}
				
				ProdName.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View v) {
						Intent it =new Intent();
						it.putExtra("id", pid);
						it.putExtra("notice", "");
						it.putExtra("tz", tz);
						it.setClass(mActivity, ProdDetailActivity.class);
						startActivity(it);
					}

				});
				
				ProdName2.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View v) {
						Intent it =new Intent();
						it.putExtra("id", pid);
						it.putExtra("notice", "");
						it.putExtra("tz", tz);
						it.setClass(mActivity, ProdDetailActivity.class);
						startActivity(it);
					}

				});

				ProdImg.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View v) {
						Intent it =new Intent();
						it.putExtra("id", pid);
						it.putExtra("notice", "");
						it.putExtra("tz", tz);
						it.setClass(mActivity, ProdDetailActivity.class);
						startActivity(it);
					}

				});
				
				ImageView JiaIv = (ImageView) view2.findViewById(R.id.jia_iv);  
				ImageView JianIv = (ImageView) view2.findViewById(R.id.jian_iv);  
				
				JiaIv.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View v) {
						// Sends the current quantity plus one, with an empty field counted as 0,
						// so "4" becomes "5" and an empty field becomes "1". The field and the
						// table are not changed here; the new value arrives through the refetch
						// that follows a successful reply.
						modifyShopCar(pid, String.valueOf((TextUtils.isEmpty(ProdNum.getText()) ? 0 : Integer.valueOf(ProdNum.getText().toString()))+1));
					}
					
				});

				JianIv.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View v) {
						// The quantity never goes below 1; the check compares the field text to
						// exactly "1", and an empty field goes no lower either.
						if(ProdNum.getText().toString().equals("1") || TextUtils.isEmpty(ProdNum.getText()))
						{
							showCustomToast("购买数量最少为：1");
						}
						else
						{
							// Sends the quantity minus one, for example "3" becomes "2", and the
							// refetch after a successful reply updates the row.
							modifyShopCar(pid, String.valueOf((Integer.valueOf(ProdNum.getText().toString()))-1));
						}
					}
					
				});
				
				final EditText NoteEv = (EditText) view2.findViewById(R.id.note);  
				NoteEv.setText(beizhu);
				// The note is written to this product's row on each text change, with pid escaped
				// by sqlEscapeString. It exists only in the local table until checkout sends it.
				NoteEv.addTextChangedListener(new TextWatcher() {

	                @Override  
	                public void onTextChanged(CharSequence s, int start, int before, int count)  
	                {  
	                	ContentValues values3 = new ContentValues();
	            		values3.put("beizhu", NoteEv.getText().toString());
	            		myDB.update("shopcar", values3, "pid="+DatabaseUtils.sqlEscapeString(pid));
	                }  
	
	                @Override  
	                public void beforeTextChanged(CharSequence s, int start, int count, int after)  
	                {  
	                }  
	
	                @Override  
	                public void afterTextChanged(Editable s)  
	                {  
	                }  
	            });

				final CheckBox IsSelCk = (CheckBox) view2.findViewById(R.id.issel_ck);  
				// Only rows stored with issel "1" count toward the totals; for example, price 10
				// and quantity 2 add 20 to totalprice and 2 to totalnum.
				if(issel.equals("1"))
				{
					IsSelCk.setChecked(true);
		    		totalprice += (Integer.valueOf(price)*Integer.valueOf(ProdNum.getText().toString()));
		    		totalnum += Integer.valueOf(ProdNum.getText().toString());
		    		Log.i("ShopCar","true");
				}
				else
				{
					IsSelCk.setChecked(false);
					Log.i("ShopCar","false");
				}
				
				// A CheckBox toggles itself before onClick runs, so isChecked already holds the
				// new state. The handler stores issel for this pid and adjusts the total shown. It
				// then calls getCar, which recomputes both totals from the table, so the
				// adjustment here is replaced at once. Unchecking a row also clears select-all.
				IsSelCk.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View v) {
						totalnum=0;
						if(IsSelCk.isChecked()==false)
						{
							Log.i("ShopCar","gaiwei no");
							
							IsSelCk.setChecked(false);
							ContentValues values3 = new ContentValues();
							values3.put("issel", "");
							myDB.update("shopcar", values3, "pid="+DatabaseUtils.sqlEscapeString(pid));
							totalprice -= (Integer.valueOf(price)*Integer.valueOf(ProdNum.getText().toString()));
							TotalPrice.setText("合计：¥"+totalprice);
							SelAll.setChecked(false);
							isselall=0;
						}
						else
						{
							Log.i("ShopCar","gaiweo ok");
							
							IsSelCk.setChecked(true);
							ContentValues values3 = new ContentValues();
							values3.put("issel", "1");
							myDB.update("shopcar", values3, "pid="+DatabaseUtils.sqlEscapeString(pid));
							totalprice += (Integer.valueOf(price)*Integer.valueOf(ProdNum.getText().toString()));
							TotalPrice.setText("合计：¥"+totalprice);
						}
						getCar();
					}
					
				});
				
				// This is set on every pass, so after the loop it shows the total over all rows.
				// With an empty table, only the total is set, to 0, below.
				TotalPrice.setText("合计：¥"+totalprice);

				String shownum = "";
				// Counts above 99 are shown as "99+", for example 120 shows "99+" and 7 shows "7".
				if(totalnum>99)
				{
					shownum = "99+";
				}
				else
				{
					shownum = totalnum+"";
				}
				
				NextBtn.setText("提交订单("+shownum+")");
				
				ListLL.addView(view2);
			}
		}
		else 
		{
			CarTv.setVisibility(View.VISIBLE);
			TotalPrice.setText("合计：¥"+totalprice);
		}

		// The cursor and the helper are closed after every rebuild.
		c.close();
		myDB.close();
	}
    
    /**
     * Builds a "pid,quantity,note" record for each selected row, joins the records with "|", and
     * posts them with the user key. For example, pid "5" with quantity "2" and note "a,b",
     * followed by pid "7" with quantity "1" and an empty note, gives "5,2,a，b|7,1,". With no
     * selected row, the request is still sent, with nothing in list.
     */
    protected void jiesuan()
    {
    	String tmpstr="";
    	int i=0;
    	c=myDB.query("shopcar","issel='1'");
    	if(c.getCount()>0)
		{
			while(c.moveToNext()) 
			{
				i++;
				String pid = c.getString(c.getColumnIndex("pid"));
				c.getString(c.getColumnIndex("prodname"));
				c.getString(c.getColumnIndex("prodname_en"));
				c.getString(c.getColumnIndex("price"));
				String prodnum = c.getString(c.getColumnIndex("prodnum"));
				String beizhu = c.getString(c.getColumnIndex("beizhu"));
				c.getString(c.getColumnIndex("prodimg"));
				c.getString(c.getColumnIndex("issel"));
				
				// The note takes full-width forms of the separators, so it stays one field.
				tmpstr+=pid+","+prodnum+","+beizhu.replace(",", "，").replace("|", "｜");
				// The separator is added only between records, so the string never ends with "|".
				if(i<c.getCount())
				{
					tmpstr+="|";
				}
			}
		}
		c.close();
    	
    	Log.i("ShopCar",tmpstr);
    	
		RequestParams params = new RequestParams();
		params.put("key", mApplication.getString(RecommentGuestApplication.KEY_FOR_MELVIVIA));
		params.put("list", tmpstr);
		
		HttpRequest.getwy(Config.API_POST_ORDER, params,new HttpRequest.HttpResponseHandler(mActivity){
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				try {
					// A non-empty orderid means success. The selected rows are then deleted
					// locally, the button label is reset, the list is rebuilt, and the order
					// screen opens 2500 ms later through the activity's handler.
					if(!response.getString("orderid").equals(""))
					{
						showCustomToast("提交订单成功");
						myDB.delete("shopcar", "issel='1'");
						NextBtn.setText("提交订单");
						getCar();
						mActivity.mHandler.postDelayed(new Runnable() {  
				            @Override  
				            public void run() {  
				            	Intent it =new Intent();
				    			it.setClass(mActivity, OrderActivity.class);
				    			startActivity(it);
				            }  
				        }, 2500);
					}
					else
					{
						showCustomToast("提交订单失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showCustomToast("提交订单错误");
				}
			}
		});
    }

	@Override
	public void onClick(View v) {
	}
	
	/**
	 * Downloads the cart with the user key and rebuilds the table and the list from it. Quantity
	 * and delete changes also reach the table only through this method.
	 */
	private void getCarFromNet()
	{
		RequestParams params = new RequestParams();
		params.put("key", mApplication.getString(RecommentGuestApplication.KEY_FOR_MELVIVIA));
		
		HttpRequest.getwy(Config.API_SHOPPINGCART, params,new HttpRequest.HttpResponseHandler(mActivity){
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				try {
					// delete is called with no condition before any row is written. isfirst is set
					// only once a response has arrived.
					myDB.delete("shopcar", null);
					isfirst = "1";
					
					int countnum = response.getInt("listcount");
					// When listcount is 0, no rows are written, and getCar then shows the
					// empty-cart text with a total of 0.
					if (countnum>0) 
					{
						JSONArray list = response.getJSONArray("list");
						for (int i = 0; i < list.length(); i++) {
							JSONObject prac = list.getJSONObject(i);
							Log.i("ShopCarNet",i+"ShopCar:"+prac.getString("name1"));
							
							c=myDB.query("shopcar","pid="+DatabaseUtils.sqlEscapeString(prac.getString("productid")));
							// The first occurrence of a productid inserts a row: price 0, an empty
							// note, selected, and the server's suit flag. A later duplicate in the
							// same response only overwrites prodnum on that row.
							if(c.getCount()==0)
							{
								ContentValues values = new ContentValues();
								values.put("pid", prac.getString("productid"));
								values.put("prodname", prac.getString("name1"));
								values.put("prodname_en", prac.getString("name2"));
								values.put("prodimg", prac.getString("image"));
								values.put("price", 0);
								values.put("prodnum", prac.getString("number"));
								values.put("tzname", prac.getString("tzname"));
								values.put("beizhu", "");
								values.put("issel", "1");
								values.put("tz", prac.getString("tz"));//套装的话为：1
								myDB.insert("shopcar", values);
							}
							else
							{
								ContentValues values3 = new ContentValues();
							    values3.put("prodnum", Integer.valueOf(prac.getString("number")));
								myDB.update("shopcar", values3,"pid="+DatabaseUtils.sqlEscapeString(prac.getString("productid")));
							}
							c.close();
						}
					}
					
					NextBtn.setText("提交订单");
					
					// getCar runs only when parsing finished; after a JSONException, the list is
					// not redrawn, even if some rows were already written.
					getCar();
				} catch (JSONException e) {
				    e.printStackTrace();
				}
			}
		});
	}
	
	 /**
	  * Sends the new quantity for a product id, as a string. The local table is refreshed only
	  * when the server answers result "true"; any other answer or a parse error shows a toast and
	  * changes nothing.
	  */
	 private void modifyShopCar(String id,String number)
	 {
		RequestParams params = new RequestParams();
		params.put("key", mApplication.getString(RecommentGuestApplication.KEY_FOR_MELVIVIA));
		params.put("id", id);
		params.put("number", number);
		HttpRequest.getwy(Config.API_UPDATESHOPPINGCART, params,new HttpRequest.HttpResponseHandler(mActivity){
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				try {
					if(response.getString("result").equals("true"))
					{
						getCarFromNet();
					}
					else 
					{
						showCustomToast("修改数量错误");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showCustomToast("修改数量错误");
				}
			}
		});
	 }
	 
	 /**
	  * Removes a product id from the server cart. As with quantity changes, the local table and
	  * list change only through the refetch that follows result "true".
	  */
	 private void delShopCar(String id)
	 {
		RequestParams params = new RequestParams();
		params.put("key", mApplication.getString(RecommentGuestApplication.KEY_FOR_MELVIVIA));
		params.put("id", id);
		
		HttpRequest.getwy(Config.API_DELSHOPPINGCART, params,new HttpRequest.HttpResponseHandler(mActivity){
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				try {
					if(response.getString("result").equals("true"))
					{
						getCarFromNet();
					}
					else 
					{
						showCustomToast("修改数量错误");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showCustomToast("修改数量错误");
				}
			}
		});
	 }

	/**
	 * Fetches the cart again, but only once the first download has completed and set isfirst.
	 */
	public void reload() {
		if(isfirst=="1")
		{
			getCarFromNet();
		}
	}
}
