/*
 * Shows the shopping cart by keeping a local "shopcar" table in step with the server and drawing
 * the screen from that table. onCreate binds the views and then asks the server for the cart.
 * getCarFromNet empties the table, refills it from the response and calls getCar, which rebuilds
 * every row view and recomputes the selected total and count. Quantity changes and deletions go to
 * the server first and, on a "true" result, trigger the same reload, while selection flags and
 * notes are written only to the local table. Submitting sends the selected rows to the order
 * endpoint, drops them locally and opens the order list.
 */
package com.melvivia.shop.prod;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.pattern.util.HttpRequest;
import android.pattern.util.HttpRequest.HttpResponseHandler;
import android.pattern.util.ImageLoadOptions;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melvivia.shop.BaseRecommendActivity;
import com.melvivia.shop.Config;
import com.melvivia.shop.R;
import com.melvivia.shop.RecommentGuestApplication;
import com.melvivia.shop.activities.SearchActivity;
import com.melvivia.shop.data.HSDBHelper;
import com.melvivia.shop.persen.OrderActivity;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车
 */
public class ShopCarActivity extends BaseRecommendActivity implements OnClickListener{

	protected LinearLayout ListLL;
	private TextView TopTitleText;
	private RadioButton SelAll;
	/**
	 * Select-all toggle: 0 means the next tap selects every row, 1 means it clears them. It is
	 * kept apart from the button's own checked state, which the click handler sets by hand.
	 */
	private int isselall=0;
	private Button NextBtn;
	private TextView TotalPrice;
	protected ImageView Back;
	/**
	 * Sum of price times quantity over selected rows, reset and rebuilt by each getCar pass.
	 */
	private  int  totalprice;
	private ImageView Search;
	/**
	 * Sum of quantities over selected rows, shown in the submit button label.
	 */
	private int totalnum;

	HSDBHelper myDB = null;
	/**
	 * Cursor shared by getCar, jiesuan and getCarFromNet; each assigns it anew and closes it after
	 * its loop.
	 */
	Cursor c;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// The layout must be set before initViews looks up its views; initEvents then starts the
		// server load that fills the list.
		setContentView(R.layout.activity_shopcar);
		initViews();
		initEvents();

	}
	
	@Override
	protected void initViews() {
		 // One helper per activity, used by the list building and by the click and text handlers
		 // below.
		 myDB = new HSDBHelper(getApplicationContext()); 
		 
		TopTitleText = (TextView)findViewById(R.id.top_title_tv);
		TopTitleText.setText("购物车");


		ListLL = (LinearLayout)findViewById(R.id.list_ll);
		TotalPrice = (TextView)findViewById(R.id.totalprice);
		SelAll=(RadioButton)findViewById(R.id.selall);
		SelAll.setOnClickListener(new OnClickListener() {
			

			@Override
			public void onClick(View v) {
				// Writes the new flag with an empty condition and then redraws from the table, so
				// the row checkboxes, total and count come from the stored issel values rather
				// than from this button.
				if(isselall==0){
					SelAll.setChecked(true);
					isselall=1;
					ContentValues values3=new  ContentValues();
					values3.put("issel", "1");
					myDB.update("shopcar", values3, "");
					getCar();
					
				
				}
				else {
					SelAll.setChecked(false);
					isselall=0;
					ContentValues values3=new  ContentValues();
					values3.put("issel", "");
					myDB.update("shopcar", values3, "");
					getCar();
					
				};
				 

			}
		});
		NextBtn = (Button)findViewById(R.id.next_btn);
		NextBtn.setOnClickListener(new OnClickListener() {
			


			@Override
			public void onClick(View arg0) {
				// Submission waits for the confirmation dialog; only the positive button calls
				// jiesuan, and the negative one just closes the dialog.
				new AlertDialog.Builder(ShopCarActivity.this)
				.setTitle("确认要提交订单吗？")
				.setIcon(android.R.drawable.ic_dialog_info)		 
				.setPositiveButton("确定",new DialogInterface.OnClickListener() {
				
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
		// The search icon opens SearchActivity without extras.
		Search=(ImageView)findViewById(R.id.search_img);
		Search.setOnClickListener(new  OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it=new Intent();
				it.setClass(ShopCarActivity.this,SearchActivity.class);
				startActivity(it);
			}
		});
	
		 
	}

	@Override
	protected void initEvents() {
		getCarFromNet();	
	 
	}
	 /**
	  * Loads the products inside one package (Id is the cart row's pid) and appends one item view
	  * per returned entry to viewprod, the package container of that cart row. The call is
	  * asynchronous, so these items appear after getCar has finished.
	  */
	 private void getTzProd(String Id,final LinearLayout viewprod) {
		  
			 
		RequestParams params = new RequestParams();
		params.put("Id", Id);
		HttpRequest.getwy(Config.API_GET_CPTZXQ, params, new HttpResponseHandler(this) {
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
	
				try {
					// A listcount of 0 or less adds nothing; a missing key raises JSONException,
					// which is only printed, leaving any items already added in place.
					int     countnum = response.getInt("listcount");
					
					if (countnum > 0) {
						 JSONArray   list = response.getJSONArray("list");
						for (int i = 0; i <  list.length(); i++) {
							JSONObject  prac = list.getJSONObject(i);
							LinearLayout  view=(LinearLayout) View.inflate(ShopCarActivity.this, R.layout.layout_tz_car_item, null);
							TextView Namea=(TextView)view.findViewById(R.id.prodname);
							TextView Nameb=(TextView)view.findViewById(R.id.prodname2);
							
							String  tmpa=prac.getString("name1");
							String  tmpb=prac.getString("name2");							
						  	final	String id=prac.getString("id");							
	
							Namea.setText(tmpa);
							Nameb.setText(tmpb);
							ImageView Name2=(ImageView)view.findViewById(R.id.prodimg);
							String  prodimg=prac.getString("pic");
							// Images are fetched only for a non-empty path, which is appended to
							// the application Domain.
							if (!prodimg.equals(""))
				    	 		ImageLoader.getInstance().displayImage(RecommentGuestApplication.Domain+prodimg, Name2,ImageLoadOptions.getOptions());        
							
							
							
							// Both names and the picture open the detail screen with tz "1",
							// marking the target as part of a package.
							Namea.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									Intent it =new Intent();
									it.putExtra("id", id);
									it.putExtra("notice", "");
									it.putExtra("tz", "1");								
									it.setClass(ShopCarActivity.this, ProdDetailActivity.class);
									startActivity(it);
									
								}
							});
							
							Nameb.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									Intent it =new Intent();
									it.putExtra("id", id);
									it.putExtra("notice", "");
									it.putExtra("tz", "1");								
									it.setClass(ShopCarActivity.this, ProdDetailActivity.class);
									startActivity(it);
									
								}
							});
							Name2.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									Intent it =new Intent();
									it.putExtra("id", id);
									it.putExtra("notice", "");
									it.putExtra("tz", "1");								
									it.setClass(ShopCarActivity.this, ProdDetailActivity.class);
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
	 * 获取购物车商品列表
	 */
	protected void getCar() {
		// Totals start from zero because the loop below adds every selected row again; the list is
		// cleared so rows are not drawn twice.
		totalprice=0;
		totalnum=0;
		ListLL.removeAllViews();
		c= myDB.query("shopcar");
		
	 
		// Empty table: no rows are drawn and the total shows ¥0, while the button label keeps
		// whatever text it had.
		if (c.getCount() > 0)
		{  
			
			while (c.moveToNext())
			{
				View view2 = LayoutInflater.from(this).inflate(R.layout.layout_car_item, null);
	
			 
				
				final String pid,prodname,prodname_en,beizhu,prodimg,prodnumstring,issel,tzname;
				 pid=c.getString(c.getColumnIndex("pid"));
				 prodname=c.getString(c.getColumnIndex("prodname"));
				 prodname_en=c.getString(c.getColumnIndex("prodname_en"));
				final	String price=c.getString(c.getColumnIndex("price"));
				 prodnumstring=c.getString(c.getColumnIndex("prodnum"));
				final String tz=c.getString(c.getColumnIndex("tz"));				
				 beizhu=c.getString(c.getColumnIndex("beizhu"));
				 prodimg=c.getString(c.getColumnIndex("prodimg"));
				 issel=c.getString(c.getColumnIndex("issel"));
				 tzname=c.getString(c.getColumnIndex("tzname"));
				 LinearLayout prod=(LinearLayout)view2.findViewById(R.id.prod);
				 LinearLayout prodTz=(LinearLayout)view2.findViewById(R.id.prod_tz);
				  
				 
				  // Package row: the single-product block is hidden, a header with the package
				  // name is added to ListLL ahead of this row, and the package contents are filled
				  // into prodTz later by getTzProd.
				  if(tz.equals("1")){
					     prod.setVisibility(View.GONE);
						 prodTz.setVisibility(View.VISIBLE);
						  LinearLayout  view2tz =(LinearLayout)View.inflate(ShopCarActivity.this, R.layout.layout_tc_top, null);
						  
					 final TextView tzName=(TextView)view2tz.findViewById(R.id.tzname);
					  tzName.setText(tzname);
					  ListLL.addView(view2tz);
					     
						  getTzProd(pid, prodTz);
				  }									
				else {  
					prod.setVisibility(View.VISIBLE);
					prodTz.setVisibility(View.GONE);
				}
				  

				
				 
				TextView ProdName = (TextView)view2.findViewById(R.id.prodname);
				TextView ProdName_en = (TextView)view2.findViewById(R.id.prodname2);
			 
				   final EditText ProdNum = (EditText)view2.findViewById(R.id.prodnum_ev);
				ProdNum.setText(prodnumstring);
				ProdName.setText(prodname);
				ProdName_en.setText(prodname_en);
		 
				TextView ProdPrice = (TextView)view2.findViewById(R.id.prodprice);
				ProdPrice.setText("¥"+price);
				
				final TextView ProdPriceTotal = (TextView)view2.findViewById(R.id.prodpricetotal);
				// Line total is price times the quantity text, both parsed as whole numbers; for
				// example price "30" and quantity "2" show ¥60. A non-numeric value makes
				// Integer.valueOf throw NumberFormatException.
				ProdPriceTotal.setText("¥"+  Integer.valueOf(price)*(Integer.valueOf(ProdNum.getText().toString())));
			
				ImageView Del = (ImageView)view2.findViewById(R.id.del);
				 // Deletion goes through the server; the row only disappears once getCarFromNet
				 // reloads after a "true" result.
				 Del.setOnClickListener(new OnClickListener() {				 
					@Override
					public void onClick(View v) {
						delShopCar(pid);
					}
				});
				
				 
				ImageView ProdImg = (ImageView)view2.findViewById(R.id.prodimg);
				if (!prodimg.equals(""))
	    	 		ImageLoader.getInstance().displayImage(RecommentGuestApplication.Domain+prodimg, ProdImg,ImageLoadOptions.getOptions());        
			
				// Name, English name and picture all open the detail screen for this pid, passing
				// the row's tz value through.
				ProdName.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent	it=new Intent();
						it.putExtra("id", pid);
						it.putExtra("notice", "");
						it.putExtra("tz", tz);
						it.setClass(ShopCarActivity.this, ProdDetailActivity.class);
						startActivity(it);
					}
				});
				ProdName_en.setOnClickListener(new OnClickListener() {						
					@Override
					public void onClick(View v) {
						Intent	it=new Intent();
						it.putExtra("id", pid);
						it.putExtra("notice", "");
						it.putExtra("tz", tz);
						it.setClass(ShopCarActivity.this, ProdDetailActivity.class);
						startActivity(it);
					}
				});
				
				ProdImg.setOnClickListener(new OnClickListener() {					
					@Override
					public void onClick(View v) {
						Intent	it=new Intent();
						it.putExtra("id", pid);
						it.putExtra("notice", "");
						it.putExtra("tz", tz);
						it.setClass(ShopCarActivity.this, ProdDetailActivity.class);
						startActivity(it);
					}
				});
				
				ImageView JiaIv = (ImageView)view2.findViewById(R.id.jia_iv);
				 
				ImageView JianIv = (ImageView)view2.findViewById(R.id.jian_iv);
			
				
				// Plus reads the field as shown (empty counts as 0) and asks the server for one
				// more, e.g. "3" becomes "4". The local row is not changed here but rewritten by
				// the reload that follows success.
				JiaIv.setOnClickListener(new OnClickListener() {		
					@Override
					public void onClick(View v) {
						modifyShopCar(pid,String.valueOf((TextUtils.isEmpty(ProdNum.getText()) ? 0 : Integer.valueOf(ProdNum.getText().toString()))+1));
				 
					}
				});

				JianIv.setOnClickListener(new OnClickListener() {			
					@Override
					public void onClick(View v) {
						// Minus refuses to go below one: a field of "1" or an empty one only shows
						// a toast, otherwise the value less one is sent, e.g. "5" becomes "4".
						if (ProdNum.getText().toString().equals("1") || TextUtils.isEmpty(ProdNum.getText())) {
							showCustomToast("购买数量最少为：1");
						}else {
							modifyShopCar(pid,String.valueOf(Integer.valueOf(ProdNum.getText().toString())-1));
						}
					
					}
				});

				final EditText NoteEv = (EditText)view2.findViewById(R.id.note);
				NoteEv.setText(beizhu);
				// Every text change writes the whole note to this row's beizhu, with pid quoted by
				// sqlEscapeString. The note stays local until jiesuan sends it, and a reload
				// through getCarFromNet recreates the row with an empty note.
				NoteEv.addTextChangedListener(new TextWatcher() {			 			 
					@Override
					public void onTextChanged(CharSequence s, int start, int before,
							int count) {
						ContentValues values3=new  ContentValues();
						values3.put("beizhu", NoteEv.getText().toString());
						myDB.update("shopcar", values3, "pid="+DatabaseUtils.sqlEscapeString(pid));
					
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {
						
					}
					
					@Override
					public void afterTextChanged(Editable s) {
						
					}
				});
				
				final CheckBox IsSelCk=(CheckBox)view2.findViewById(R.id.issel_ck);				 
				// Only rows flagged "1" count toward the total and the quantity; e.g. two selected
				// rows of 30×2 and 10×1 give a total of 70 and a count of 3.
				if(issel.equals("1")) {
                    IsSelCk.setChecked(true);
                    
                    totalprice+=Integer.valueOf(price)*(Integer.valueOf(ProdNum.getText().toString()));
    				totalnum+=Integer.valueOf(ProdNum.getText().toString());	
    				Log.i("cartlog","true");
			 

                 }
                else {
               		IsSelCk.setChecked(false);
               		 
         			Log.i("cartlog","false");
       
                };
				 

                
    			// By the time onClick runs the CheckBox has already toggled itself, so isChecked
    			// gives the new state. The branch stores the flag and adjusts the shown total, but
    			// the closing getCar call recomputes total and count from the table, so the table
    			// decides what is shown.
    			IsSelCk.setOnClickListener(new OnClickListener() {	
					@Override
					public void onClick(View v) {
					   totalnum=0;		  
    				  if(!IsSelCk.isChecked()){				 
    					  	    Log.i("cartlog","gaiwei no");    
    					  	    IsSelCk.setChecked(false);
 		                 	ContentValues values3=new  ContentValues();
    						values3.put("issel", "");
    						myDB.update("shopcar", values3, "pid="+DatabaseUtils.sqlEscapeString(pid));
    						
    						  totalprice=totalprice-Integer.valueOf(price)*(Integer.valueOf(ProdNum.getText().toString()));   
    						  TotalPrice.setText("合计：¥"+totalprice);
    						  // Clearing one item unchecks the select-all button, so its next tap selects all.
    						  SelAll.setChecked(false);
    						  isselall=0;
                   			   
                   }
                   else{  
                       Log.i("cartlog","gaiweo ok");	   
       					IsSelCk.setChecked(true);
   					 	ContentValues values3=new  ContentValues();
   						values3.put("issel", "1");
   						myDB.update("shopcar", values3, "pid="+DatabaseUtils.sqlEscapeString(pid));
   							totalprice=totalprice+Integer.valueOf(price)*(Integer.valueOf(ProdNum.getText().toString()));         
		   					  TotalPrice.setText("合计：¥"+totalprice);     
                     }
    				  
    				

 							getCar();
    				
					}	
				});
    			
    			
    		
       			// Set on every pass of the loop, so the text after the last row holds the totals
       			// of all selected rows. Counts above 99 show as "99+", e.g. 120 gives "提交订单(99+)".
       			TotalPrice.setText("合计：¥"+totalprice);     
     			String shownum;
				if (totalnum > 99) {
					shownum="99+";
				}
				else {
					shownum=String.valueOf(totalnum);
				}
      		NextBtn.setText("提交订单("+shownum+")");
    			
    			
    		 
    	 
				ListLL.addView(view2);
				

			}  
	 
		}  
		else {
			TotalPrice.setText("合计：¥"+totalprice);
		}
		// The cursor and the helper are closed once all rows are built.
		c.close();
		myDB.close();
	}

	 
	
	/**
	 * Submits the selected rows as one order: reads rows with issel '1', packs them into the list
	 * parameter and sends it with the stored key.
	 */
	protected void jiesuan() {
		 String tmpstr="",pid2,prodnum;
		 int z;
		 z=0;
		 c = myDB.query("shopcar", "issel='1'");
			if (c.getCount() > 0)
			{  
				
				while (c.moveToNext()){
					z++;
					
					 pid2=c.getString(c.getColumnIndex("pid"));	
					 
				String  prodname=c.getString(c.getColumnIndex("prodname"));
				String  price=c.getString(c.getColumnIndex("price"));
					 prodnum=c.getString(c.getColumnIndex("prodnum"));
					String beizhu=c.getString(c.getColumnIndex("beizhu"));
					String prodimg=c.getString(c.getColumnIndex("prodimg"));
					String issel=c.getString(c.getColumnIndex("issel"));
					
					
					// Builds entries "pid,prodnum,beizhu" joined by "|". For example, two selected
					// rows give "12,2,note|15,1,", with the separator added only while z is below
					// the row count. With nothing selected, the list is sent as an empty string.
					// The note takes full-width forms of the separators, so it stays one field.
					tmpstr+=pid2+","+prodnum+","+beizhu.replace(",", "，").replace("|", "｜");	
					if (z<c.getCount())
					tmpstr+="|";
				 
				}
			}
			c.close();
			Log.i("cartlog",tmpstr);  

			
			RequestParams params = new RequestParams();
			params.put("key", mApplication.getString(RecommentGuestApplication.KEY_FOR_MELVIVIA));
			params.put("list", tmpstr);

			// A non-empty orderid counts as success; an empty one shows the failure toast, and a
			// response without orderid throws JSONException and shows the error toast instead.
			HttpRequest.getwy(Config.API_POST_ORDER, params, new HttpResponseHandler(this) {
				@Override
				public void onSuccess(JSONObject response) {
					super.onSuccess(response);

					try {

						if(!response.getString("orderid").equals("")){
							showCustomToast("提交订单成功");
                             
			    		  // Only the submitted (selected) rows are removed locally; unselected
			    		  // rows stay and are redrawn by getCar.
			    		  myDB.delete("shopcar","issel='1'");

							 NextBtn.setText("提交订单");	
							getCar();
							// The order screen opens 2500 ms later, posted on the activity's
							// handler after the list has been redrawn.
							mHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
								 	Intent it=new Intent();
									it.setClass(ShopCarActivity.this,OrderActivity.class);
									startActivity(it);
									
								}
							}, 2500);

					 
						}  
						else {	
							showCustomToast("提交订单失败");
				    
						};
							
					} catch (JSONException e) {
							e.printStackTrace();
							showCustomToast("提交订单错误");
				    
					}
					
					
					
					}
			
				
		});
	}

	
	/**
	 * 从服务器重建本地购物车表
	 */
	private void getCarFromNet() {
		RequestParams params = new RequestParams();
		params.put("key", mApplication.getString(RecommentGuestApplication.KEY_FOR_MELVIVIA));

		HttpRequest.getwy(Config.API_SHOPPINGCART, params, new HttpResponseHandler(this) {
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
	
				try {
				  // The local table is emptied before the list is parsed, so every row, selection
				  // flag and note comes from this response alone. If listcount is missing, the
				  // JSONException leaves the table empty and getCar is not called.
				  myDB.delete("shopcar",null);
					 
					int     countnum = response.getInt("listcount");
					if (countnum > 0) {
						 JSONArray   list = response.getJSONArray("list");
						for (int i = 0; i <  list.length(); i++) {
							JSONObject  prac = list.getJSONObject(i);
							 
                           Log.i("cartlogaa",i+"cartlog:"+ prac.getString("name1"));
                           // A productid already inserted from this same response only gets its
                           // quantity replaced by the later entry's number. A new one is inserted
                           // selected (issel "1"), so each reload selects every item again.
                           c=myDB.query("shopcar", "pid="+DatabaseUtils.sqlEscapeString(prac.getString("productid")));

      					if (c.getCount() == 0) {
	    					 ContentValues values=new  ContentValues();
							 values.put("pid", prac.getString("productid"));
							 values.put("prodname", prac.getString("name1"));
							 values.put("prodname_en", prac.getString("name2"));
							 values.put("prodimg", prac.getString("image"));								 
							 values.put("price", 0);
							 values.put("prodnum", prac.getString("number"));	
							 values.put("beizhu", "");	
							 values.put("issel", "1");	
							 values.put("tz",  prac.getString("tz"));
							 values.put("tzname",  prac.getString("tzname"));
							 
     						 myDB.insert("shopcar", values);	
     						
      					} else {
    						ContentValues values3=new  ContentValues();
    						values3.put("prodnum", Integer.valueOf(prac.getString("number")));									 
    						myDB.update("shopcar", values3, "pid="+DatabaseUtils.sqlEscapeString(prac.getString("productid")));

    					}
      					c.close();
						 
							

						}
					
					 
					}
					 // The label is reset before getCar, which replaces it whenever at least one
					 // row exists.
					 NextBtn.setText("提交订单");	
					
						getCar();
				
					
					} catch (JSONException e) {
						e.printStackTrace();
			    
				}
				
				
				
				}
		
			
	});


	}

	/**
	 * 修改购物车数量
	 */
	private void modifyShopCar(String id, String number) {



		// The server holds the real quantity: on a "true" result the cart is reloaded through
		// getCarFromNet, and any other result or a missing field shows a toast.
		RequestParams params = new RequestParams();
		params.put("key", mApplication.getString(RecommentGuestApplication.KEY_FOR_MELVIVIA));
		params.put("id", id);
		params.put("number", number);

		HttpRequest.getwy(Config.API_UPDATESHOPPINGCART, params, new HttpResponseHandler(this) {

			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				try {
					if (response.getString("result").equals("true")) {
						getCarFromNet();
					} else {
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
	 * 删除购物车商品
	 */
	private void delShopCar(String id) {



		// Same flow as modifyShopCar with only the key and product id sent; success reloads the
		// cart from the server.
		RequestParams params = new RequestParams();
		params.put("key", mApplication.getString(RecommentGuestApplication.KEY_FOR_MELVIVIA));
		params.put("id", id);
		

		HttpRequest.getwy(Config.API_DELSHOPPINGCART, params, new HttpResponseHandler(this) {
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				try {
					if (response.getString("result").equals("true")) {
						getCarFromNet();
					} else {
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
	 * Does nothing; each view on this screen has its own anonymous listener.
	 */
	@Override
	public void onClick(View v) {
		 
	}

	 
}
