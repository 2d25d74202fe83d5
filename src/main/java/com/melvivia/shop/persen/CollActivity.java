/*
 * Shows the user's favorites list. The server list is first mirrored into the local "coll" table,
 * and the screen is then rebuilt from that table. Each row's "issel" column holds the checkbox
 * state: "1" for checked, empty for unchecked. Rebuilding the list gathers the ids of checked rows
 * into strid, and the delete button sends strid to the server. After a successful delete the whole
 * list is reloaded from the network. The select-all radio button and the per-row checkboxes only
 * write "issel" to the table and then redraw.
 */
package com.melvivia.shop.persen;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.pattern.util.HttpRequest;
import android.pattern.util.ImageLoadOptions;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.melvivia.shop.prod.ProdDetailActivity;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollActivity extends BaseRecommendActivity implements OnClickListener {
	private LinearLayout listLL;
	private Button NextBtn;
	protected ImageView Back;
	private TextView Search;
	private TextView TopTitleText;
	private TextView CollIv;
	/**
	 * Comma-separated ids of the checked rows, with a trailing comma. It is rebuilt from scratch
	 * on each call to getcoll.
	 */
	private String strid = "";
	private RadioButton AllRb;
	private int isselall=0;
	HSDBHelper myDB = null;
	/**
	 * Shared by getcoll and the insert loop in getcollFromNet. Each of them closes its cursor
	 * before returning or moving on to the next query.
	 */
	Cursor c;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_coll);
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() { 
		myDB=new HSDBHelper(getApplicationContext());
		Back = (ImageView) findViewById(R.id.back);
		Back.setOnClickListener(this);
		Search = (TextView) findViewById(R.id.search_tv);
		Search.setOnClickListener(this);
		TopTitleText = (TextView) findViewById(R.id.top_title_tv);
		TopTitleText.setText("我的收藏");
		listLL = (LinearLayout) findViewById(R.id.list_ll);
		CollIv = (TextView) findViewById(R.id.noimg);
		AllRb = (RadioButton) findViewById(R.id.selall);
		NextBtn = (Button) findViewById(R.id.next_btn);
		NextBtn.setOnClickListener(this);
	}
    
	@Override
	protected void initEvents() {
		getcollFromNet();
		AllRb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The radio button's selected flag records the select-all state, because a checked
				// RadioButton does not uncheck itself when clicked again.
				if (AllRb.isSelected()) {
					AllRb.setSelected(false);
					AllRb.setChecked(false);
					ContentValues values3 = new ContentValues();
						values3.put("issel", "");
					// An empty where clause makes this update apply to every row in the table, so
					// all rows are unchecked.
					myDB.update("coll", values3, "");
					getcoll();
				} else {
					AllRb.setSelected(true);
					AllRb.setChecked(true);
					ContentValues values3 = new ContentValues();
					values3.put("issel", "1");
				myDB.update("coll", values3, "");
				getcoll();
				}
			}
			
			
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next_btn:
			new AlertDialog.Builder(this).setTitle("确认要删除收藏吗？")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Del();
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					}).show();
			break;
		case R.id.back:
			finish();
			break;
		case R.id.search_tv:
			Intent it = new Intent();
			it.setClass(CollActivity.this, SearchActivity.class);
			startActivity(it);
			break;
		}
	}
	
	 
	protected void Del() {
		RequestParams params = new RequestParams();
		params.put("key",mApplication.getString(RecommentGuestApplication.KEY_FOR_MELVIVIA));
		// strid comes from the last getcoll run, so only rows checked in the current list are sent
		// for deletion.
		params.put("id", strid);
		HttpRequest.get(Config.API_GET_COLLDEL, params,
				new HttpRequest.HttpResponseHandler(CollActivity.this) {  
					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);
						try {
							if (response.getString("result").toString().equals("true")) {
								showCustomToast("删除成功");
								// A successful delete clears and refetches the whole table instead
								// of removing rows locally.
								getcollFromNet();
							} else {
								showCustomToast("删除失败");
							}
						} catch (JSONException e) { 
							e.printStackTrace();
							showCustomToast("错误");
						}
					}
				});
	}
	
	/**
	 * Rebuilds every row view from the table. strid and the row views are reset first so that
	 * nothing from the previous pass remains.
	 */
	protected void getcoll() {
		strid = "";
		listLL.removeAllViews();
		c =myDB.query("coll");
		if (c.getCount() > 0) {
			listLL.setVisibility(View.VISIBLE);
			while (c.moveToNext()) {
				View view = LayoutInflater.from(CollActivity.this).inflate(
						R.layout.layout_coll_item, null);
				TextView ProdName = (TextView) view.findViewById(R.id.prodname);
				ProdName.setText(c.getString(c.getColumnIndex("typeen")));
				TextView ProdNameEn = (TextView) view.findViewById(R.id.prodnameen);
				ProdNameEn.setText(c.getString(c.getColumnIndex("name1")));
				TextView ProdName2 = (TextView) view.findViewById(R.id.prodname2);
				// name2 is rendered as HTML, so markup in it shows as formatting.
				ProdName2.setText(Html.fromHtml(c.getString(c.getColumnIndex("name2"))));
				ImageView UpicTv = (ImageView) view.findViewById(R.id.prodimg);
						// The image address is the application's Domain followed by the row's
						// "pic" value.
						ImageLoader.getInstance().displayImage(RecommentGuestApplication.Domain
								+ c.getString(c.getColumnIndex("pic")), UpicTv, ImageLoadOptions.getOptions());
				LinearLayout ProdLL = (LinearLayout) view.findViewById(R.id.prod_ll);
				final String id =c.getString(c.getColumnIndex("id"));
				final String notice=c.getString(c.getColumnIndex("notice"));
				ProdLL.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent it = new Intent();
						it.putExtra("id", id);
						it.putExtra("notice", notice);
						it.setClass(CollActivity.this, ProdDetailActivity.class);
						startActivity(it);
					}
				}); 
				// Each row's issel value is captured when the row is drawn. Every checkbox click
				// redraws the whole list, so the captured value always matches the table when the
				// next click happens.
				final String issel=c.getString(c.getColumnIndex("issel"));
				final CheckBox IsSelCk = (CheckBox) view.findViewById(R.id.issel_ck);
				if (issel.equals("1")) {
					IsSelCk.setChecked(true);
					// For example, checked rows with ids 5 and 9 give strid "5,9,".
					strid += c.getString(c.getColumnIndex("id"))+",";
				} else {
					IsSelCk.setChecked(false);
				}
				IsSelCk.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (issel.equals("1")) {
							IsSelCk.setChecked(false);
							ContentValues values3 = new ContentValues();
								values3.put("issel", "");
							myDB.update("coll", values3, "id=" + DatabaseUtils.sqlEscapeString(id));
							// Unchecking any single row also clears the select-all state, because
							// not every row is checked anymore.
							AllRb.setSelected(false);
							AllRb.setChecked(false);
							getcoll();
						} else {
							IsSelCk.setChecked(true);
							ContentValues values3 = new ContentValues();
							values3.put("issel", "1");
						myDB.update("coll", values3, "id=" + DatabaseUtils.sqlEscapeString(id));
						getcoll();
						}
					}
					
					
				});
				listLL.addView(view);
			}
		} else {
			listLL.setVisibility(View.GONE);
		}
		// The cursor is closed after all views are built. The click listeners only use the values
		// captured from it.
		c.close();
	}
	private void getcollFromNet() { 
		// The table is emptied before the request is sent, so it stays empty if the request fails
		// or returns no list.
		myDB.delete("coll", "");
		final RequestParams params = new RequestParams(); 
		// Only page 0 is requested, so the list holds only the items that the server returns on
		// that first page.
		params.put("pageno", 0); 
		params.put("key", mApplication.getString(RecommentGuestApplication.KEY_FOR_MELVIVIA));
		HttpRequest.get(Config.API_GET_COLLLIST, params,
				new HttpRequest.HttpResponseHandler(CollActivity.this) {  
					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);
						try {
							if(response.getInt("listcount") > 0 )
							{
								CollIv.setVisibility(View.GONE);
								JSONArray  list = response.getJSONArray("list");
								for(int i=0;i<list.length();i++){
									// An id already in the table is skipped. This prevents
									// duplicate rows if the server list repeats an id.
									c =myDB.query("coll","id=" + DatabaseUtils.sqlEscapeString(list.getJSONObject(i).getString("id"))); 
									if(c.getCount()==0)
									{
									ContentValues values = new ContentValues();
									values.put("id", list.getJSONObject(i).getString("id"));
									values.put("name1", list.getJSONObject(i).getString("name1"));
									values.put("name2", list.getJSONObject(i).getString("name2"));
									values.put("typeen", list.getJSONObject(i).getString("typeen"));
									values.put("price", list.getJSONObject(i).getString("price"));
									values.put("notice", list.getJSONObject(i).getString("notice"));
									values.put("pic", list.getJSONObject(i).getString("pic"));
									// Every fetched row starts unchecked, regardless of its
									// earlier state.
									values.put("issel", "");
									myDB.insert("coll", values);
									}
									c.close();
								}
								getcoll(); 
							}
							else
							{ 
								// With no items, the empty-state view is shown, and getcoll hides
								// the list because the table is empty.
								CollIv.setVisibility(View.VISIBLE);
								getcoll();
							}
						} catch (JSONException e) { 
							e.printStackTrace();
						}
						
					}
				});
	}
	 
}
