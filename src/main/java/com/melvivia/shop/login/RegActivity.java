/*
 * Runs a registration screen that collects a name, a password typed twice, and a province and
 * city, then sends them with a mobile number taken from the launching Intent. Province and city
 * are picked from popup lists built from the embedded JSON table. Picking a province parses that
 * province's nested city list into json2, which the city picker reads later, so a province must be
 * chosen before a city. The register click checks the fields in a fixed order, then sends a GET
 * request. On a "true" result it saves the mobile number and the returned key in the application
 * object, opens the main tab screen and finishes.
 */
package com.melvivia.shop.login;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.util.HttpRequest;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvivia.shop.BaseRecommendActivity;
import com.melvivia.shop.Config;
import com.melvivia.shop.R;
import com.melvivia.shop.RecommentGuestApplication;
import com.melvivia.shop.activities.MainTabActivity;
import com.melvivia.shop.data.Bankuai;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 注册页面
public class RegActivity extends BaseRecommendActivity implements android.view.View.OnClickListener{
	private Button BtnReg;
	private EditText UserNameEv, PasswordEv, RePasswordEv;
	private EditText ProvinceEv, CityEv;
	private Button ProvinceBtn, CityBtn;
	/**
	 * Sent to the server as-is and saved as the username on success; stays empty when the
	 * launching Intent carries no "mobile" extra.
	 */
	private String mobile = "";
	// Province list; each cityList is nested JSON with '#' standing in for quotes
	private String json = "{list:[{\"pname\":\"北京\",\"cityList\":\"{list:[{#name#:#北京#}]}\"},{\"pname\":\"上海\",\"cityList\":\"{list:[{#name#:#上海#}]}\"},{\"pname\":\"天津\",\"cityList\":\"{list:[{#name#:#天津#}]}\"},{\"pname\":\"重庆\",\"cityList\":\"{list:[{#name#:#重庆#}]}\"},{\"pname\":\"四川\",\"cityList\":\"{list:[{#name#:#成都市#},{#name#:#自贡市#},{#name#:#攀枝花市#},{#name#:#泸州市#},{#name#:#德阳市#},{#name#:#绵阳市#},{#name#:#广元市#},{#name#:#遂宁市#},{#name#:#内江市#},{#name#:#乐山市#},{#name#:#南充市#},{#name#:#眉山市#},{#name#:#宜宾市#},{#name#:#广安市#},{#name#:#达州市#},{#name#:#雅安市#},{#name#:#巴中市#},{#name#:#资阳市#},{#name#:#阿坝藏族羌族自治州#},{#name#:#甘孜藏族自治州#},{#name#:#凉山彝族自治州#}]}\"},{\"pname\":\"贵州\",\"cityList\":\"{list:[{#name#:#贵阳市#},{#name#:#六盘水市#},{#name#:#遵义市#},{#name#:#安顺市#},{#name#:#黔西南布依族苗族自治州#},{#name#:#毕节地区#},{#name#:#黔东南苗族侗族自治州#},{#name#:#黔南布依族苗族自治州#}]}\"},{\"pname\":\"云南\",\"cityList\":\"{list:[{#name#:#昆明市#},{#name#:#曲靖市#},{#name#:#玉溪市#},{#name#:#保山市#},{#name#:#昭通市#},{#name#:#丽江市#},{#name#:#思茅市#},{#name#:#临沧市#},{#name#:#楚雄彝族自治州#},{#name#:#红河哈尼族彝族自治州#},{#name#:#文山壮族苗族自治州#},{#name#:#西双版纳傣族自治州#},{#name#:#大理白族自治州#},{#name#:#德宏傣族景颇族自治州#},{#name#:#怒江傈僳族自治州#},{#name#:#迪庆藏族自治州#}]}\"},{\"pname\":\"西藏\",\"cityList\":\"{list:[{#name#:#拉萨市#},{#name#:#昌都地区#},{#name#:#山南地区#},{#name#:#日喀则地区#},{#name#:#那曲地区#},{#name#:#阿里地区#},{#name#:#林芝地区#}]}\"},{\"pname\":\"河南\",\"cityList\":\"{list:[{#name#:#郑州市#},{#name#:#开封市#},{#name#:#洛阳市#},{#name#:#平顶山市#},{#name#:#安阳市#},{#name#:#鹤壁市#},{#name#:#新乡市#},{#name#:#焦作市#},{#name#:#濮阳市#},{#name#:#许昌市#},{#name#:#漯河市#},{#name#:#三门峡市#},{#name#:#南阳市#},{#name#:#商丘市#},{#name#:#信阳市#},{#name#:#周口市#},{#name#:#驻马店市#}]}\"},{\"pname\":\"湖北\",\"cityList\":\"{list:[{#name#:#武汉市#},{#name#:#黄石市#},{#name#:#十堰市#},{#name#:#宜昌市#},{#name#:#襄樊市#},{#name#:#鄂州市#},{#name#:#荆门市#},{#name#:#孝感市#},{#name#:#荆州市#},{#name#:#黄冈市#},{#name#:#咸宁市#},{#name#:#随州市#},{#name#:#恩施土家族苗族自治州#},{#name#:#省直辖行政单位#}]}\"},{\"pname\":\"湖南\",\"cityList\":\"{list:[{#name#:#长沙市#},{#name#:#株洲市#},{#name#:#湘潭市#},{#name#:#衡阳市#},{#name#:#邵阳市#},{#name#:#岳阳市#},{#name#:#常德市#},{#name#:#张家界市#},{#name#:#益阳市#},{#name#:#郴州市#},{#name#:#永州市#},{#name#:#怀化市#},{#name#:#娄底市#},{#name#:#湘西土家族苗族自治州#}]}\"},{\"pname\":\"广东\",\"cityList\":\"{list:[{#name#:#广州市#},{#name#:#韶关市#},{#name#:#深圳市#},{#name#:#珠海市#},{#name#:#汕头市#},{#name#:#佛山市#},{#name#:#江门市#},{#name#:#湛江市#},{#name#:#茂名市#},{#name#:#肇庆市#},{#name#:#惠州市#},{#name#:#梅州市#},{#name#:#汕尾市#},{#name#:#河源市#},{#name#:#阳江市#},{#name#:#清远市#},{#name#:#东莞市#},{#name#:#中山市#},{#name#:#潮州市#},{#name#:#揭阳市#},{#name#:#云浮市#}]}\"},{\"pname\":\"广西\",\"cityList\":\"{list:[{#name#:#南宁市#},{#name#:#柳州市#},{#name#:#桂林市#},{#name#:#梧州市#},{#name#:#北海市#},{#name#:#防城港市#},{#name#:#钦州市#},{#name#:#贵港市#},{#name#:#玉林市#},{#name#:#百色市#},{#name#:#贺州市#},{#name#:#河池市#},{#name#:#来宾市#},{#name#:#崇左市#}]}\"},{\"pname\":\"陕西\",\"cityList\":\"{list:[{#name#:#西安市#},{#name#:#铜川市#},{#name#:#宝鸡市#},{#name#:#咸阳市#},{#name#:#渭南市#},{#name#:#延安市#},{#name#:#汉中市#},{#name#:#榆林市#},{#name#:#安康市#},{#name#:#商洛市#}]}\"},{\"pname\":\"甘肃\",\"cityList\":\"{list:[{#name#:#兰州市#},{#name#:#嘉峪关市#},{#name#:#金昌市#},{#name#:#白银市#},{#name#:#天水市#},{#name#:#武威市#},{#name#:#张掖市#},{#name#:#平凉市#},{#name#:#酒泉市#},{#name#:#庆阳市#},{#name#:#定西市#},{#name#:#陇南市#},{#name#:#临夏回族自治州#},{#name#:#甘南藏族自治州#}]}\"},{\"pname\":\"青海\",\"cityList\":\"{list:[{#name#:#西宁市#},{#name#:#海东地区#},{#name#:#海北藏族自治州#},{#name#:#黄南藏族自治州#},{#name#:#海南藏族自治州#},{#name#:#果洛藏族自治州#},{#name#:#玉树藏族自治州#},{#name#:#海西蒙古族藏族自治州#}]}\"},{\"pname\":\"宁夏\",\"cityList\":\"{list:[{#name#:#银川市#},{#name#:#石嘴山市#},{#name#:#吴忠市#},{#name#:#固原市#},{#name#:#中卫市#}]}\"},{\"pname\":\"新疆\",\"cityList\":\"{list:[{#name#:#乌鲁木齐市#},{#name#:#克拉玛依市#},{#name#:#吐鲁番地区#},{#name#:#哈密地区#},{#name#:#昌吉回族自治州#},{#name#:#博尔塔拉蒙古自治州#},{#name#:#巴音郭楞蒙古自治州#},{#name#:#阿克苏地区#},{#name#:#克孜勒苏柯尔克孜自治州#},{#name#:#喀什地区#},{#name#:#和田地区#},{#name#:#伊犁哈萨克自治州#},{#name#:#塔城地区#},{#name#:#阿勒泰地区#},{#name#:#省直辖行政单位#}]}\"},{\"pname\":\"河北\",\"cityList\":\"{list:[{#name#:#石家庄市#},{#name#:#唐山市#},{#name#:#秦皇岛市#},{#name#:#邯郸市#},{#name#:#邢台市#},{#name#:#保定市#},{#name#:#张家口市#},{#name#:#承德市#},{#name#:#沧州市#},{#name#:#廊坊市#},{#name#:#衡水市#}]}\"},{\"pname\":\"山西\",\"cityList\":\"{list:[{#name#:#太原市#},{#name#:#大同市#},{#name#:#阳泉市#},{#name#:#长治市#},{#name#:#晋城市#},{#name#:#朔州市#},{#name#:#晋中市#},{#name#:#运城市#},{#name#:#忻州市#},{#name#:#临汾市#},{#name#:#吕梁市#}]}\"},{\"pname\":\"内蒙古\",\"cityList\":\"{list:[{#name#:#呼和浩特市#},{#name#:#包头市#},{#name#:#乌海市#},{#name#:#赤峰市#},{#name#:#通辽市#},{#name#:#鄂尔多斯市#},{#name#:#呼伦贝尔市#},{#name#:#巴彦淖尔市#},{#name#:#乌兰察布市#},{#name#:#兴安盟#},{#name#:#锡林郭勒盟#},{#name#:#阿拉善盟#}]}\"},{\"pname\":\"江苏\",\"cityList\":\"{list:[{#name#:#南京市#},{#name#:#无锡市#},{#name#:#徐州市#},{#name#:#常州市#},{#name#:#苏州市#},{#name#:#南通市#},{#name#:#连云港市#},{#name#:#淮安市#},{#name#:#盐城市#},{#name#:#扬州市#},{#name#:#镇江市#},{#name#:#泰州市#},{#name#:#宿迁市#}]}\"},{\"pname\":\"浙江\",\"cityList\":\"{list:[{#name#:#杭州市#},{#name#:#宁波市#},{#name#:#温州市#},{#name#:#嘉兴市#},{#name#:#湖州市#},{#name#:#绍兴市#},{#name#:#金华市#},{#name#:#衢州市#},{#name#:#舟山市#},{#name#:#台州市#},{#name#:#丽水市#}]}\"},{\"pname\":\"安徽\",\"cityList\":\"{list:[{#name#:#合肥市#},{#name#:#芜湖市#},{#name#:#蚌埠市#},{#name#:#淮南市#},{#name#:#马鞍山市#},{#name#:#淮北市#},{#name#:#铜陵市#},{#name#:#安庆市#},{#name#:#黄山市#},{#name#:#滁州市#},{#name#:#阜阳市#},{#name#:#宿州市#},{#name#:#巢湖市#},{#name#:#六安市#},{#name#:#亳州市#},{#name#:#池州市#},{#name#:#宣城市#}]}\"},{\"pname\":\"福建\",\"cityList\":\"{list:[{#name#:#福州市#},{#name#:#厦门市#},{#name#:#莆田市#},{#name#:#三明市#},{#name#:#泉州市#},{#name#:#漳州市#},{#name#:#南平市#},{#name#:#龙岩市#},{#name#:#宁德市#}]}\"},{\"pname\":\"江西\",\"cityList\":\"{list:[{#name#:#南昌市#},{#name#:#景德镇市#},{#name#:#萍乡市#},{#name#:#九江市#},{#name#:#新余市#},{#name#:#鹰潭市#},{#name#:#赣州市#},{#name#:#吉安市#},{#name#:#宜春市#},{#name#:#抚州市#},{#name#:#上饶市#}]}\"},{\"pname\":\"山东\",\"cityList\":\"{list:[{#name#:#济南市#},{#name#:#青岛市#},{#name#:#淄博市#},{#name#:#枣庄市#},{#name#:#东营市#},{#name#:#烟台市#},{#name#:#潍坊市#},{#name#:#济宁市#},{#name#:#泰安市#},{#name#:#威海市#},{#name#:#日照市#},{#name#:#莱芜市#},{#name#:#临沂市#},{#name#:#德州市#},{#name#:#聊城市#},{#name#:#滨州市#},{#name#:#荷泽市#}]}\"},{\"pname\":\"辽宁\",\"cityList\":\"{list:[{#name#:#沈阳市#},{#name#:#大连市#},{#name#:#鞍山市#},{#name#:#抚顺市#},{#name#:#本溪市#},{#name#:#丹东市#},{#name#:#锦州市#},{#name#:#营口市#},{#name#:#阜新市#},{#name#:#辽阳市#},{#name#:#盘锦市#},{#name#:#铁岭市#},{#name#:#朝阳市#},{#name#:#葫芦岛市#}]}\"},{\"pname\":\"吉林\",\"cityList\":\"{list:[{#name#:#长春市#},{#name#:#吉林市#},{#name#:#四平市#},{#name#:#辽源市#},{#name#:#通化市#},{#name#:#白山市#},{#name#:#松原市#},{#name#:#白城市#},{#name#:#延边朝鲜族自治州#}]}\"},{\"pname\":\"黑龙江\",\"cityList\":\"{list:[{#name#:#哈尔滨市#},{#name#:#齐齐哈尔市#},{#name#:#鸡西市#},{#name#:#鹤岗市#},{#name#:#双鸭山市#},{#name#:#大庆市#},{#name#:#伊春市#},{#name#:#佳木斯市#},{#name#:#七台河市#},{#name#:#牡丹江市#},{#name#:#黑河市#},{#name#:#绥化市#},{#name#:#大兴安岭地区#}]}\"},{\"pname\":\"海南\",\"cityList\":\"{list:[{#name#:#海口市#},{#name#:#三亚市#},{#name#:#省直辖县级行政单位#}]}\"}]}";
	/**
	 * City list of the last chosen province, with real quotes restored; it is empty until a
	 * province is picked, and the city handlers use that empty value to mean no province has been
	 * chosen yet.
	 */
	private String json2 = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reg);
		// The mobile extra may be missing; keep the empty default then
		try {
			mobile = getIntent().getExtras().getString("mobile").toString();
		} catch (Exception e) {
		}
		// Views must be bound here before any click can reach onClick, which reads every field.
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		BtnReg = (Button) findViewById(R.id.reg_btn);
		// All clickable views share this activity as their listener, and onClick tells them apart
		// by view id.
		BtnReg.setOnClickListener(this);
		UserNameEv = (EditText) findViewById(R.id.username);
		PasswordEv = (EditText) findViewById(R.id.password);
		RePasswordEv = (EditText) findViewById(R.id.repassword);
		ProvinceEv = (EditText) findViewById(R.id.province);
		// Tapping the province text field opens the same picker as the province button, since both
		// ids fall into one switch case.
		ProvinceEv.setOnClickListener(this);
		ProvinceBtn = (Button) findViewById(R.id.province_btn);
		ProvinceBtn.setOnClickListener(this);
		CityEv = (EditText) findViewById(R.id.city);
		CityEv.setOnClickListener(this);
		CityBtn = (Button) findViewById(R.id.city_btn);
		CityBtn.setOnClickListener(this);
	}

	@Override
	protected void initEvents() {

	}

	@Override
	public void onClick(View v) {
		// Each validation failure below shows a toast and breaks, so only the first failing check
		// is reported and no request is sent.
		switch(v.getId()) {
			case R.id.reg_btn:
				// Only the name is trimmed, so a name of spaces alone is rejected; the password is
				// not trimmed, so spaces count toward its length.
				if (UserNameEv.getEditableText().toString().trim().equals("")) {
					showCustomToast("请输入您的姓名！");
					break;
				} 
				if (PasswordEv.getEditableText().toString().equals("")) {
					showCustomToast("请输入密码！");
					break;
				}
				
				// Length is counted in chars, e.g. "abc12" (5) is rejected and "abc123" (6)
				// passes.
				if (PasswordEv.getEditableText().toString().length() < 6) {
					showCustomToast("密码必须大于等于6位！");
					break;
				}
				
				// Exact, case-sensitive comparison of the two password fields.
				if (!RePasswordEv.getEditableText().toString().equals(PasswordEv.getEditableText().toString())) {
					showCustomToast("两次密码必须相同！");
					break;
				}
				if (RePasswordEv.getEditableText().toString().equals("")) {
					
				}
				// These fields are normally filled by the popup pickers below, but an empty value
				// is still rejected here.
				if (ProvinceEv.getEditableText().toString().equals("")) {
					showCustomToast("请选择省份！");
					break;
				}
				if (CityEv.getEditableText().toString().equals("")) {
					showCustomToast("请选择城市！");
					break;
				}
				// The name goes out untrimmed even though it was trimmed for the check; area1
				// carries the province and area2 the city.
				RequestParams params = new RequestParams();
				params.put("add", true);
				params.put("mobile", mobile);
				params.put("name", UserNameEv.getEditableText().toString());
				params.put("pwd", PasswordEv.getEditableText().toString());
				params.put("area1", ProvinceEv.getEditableText().toString());
				params.put("area2", CityEv.getEditableText().toString());
				// The handler is built with this activity, and onSuccess receives the already
				// parsed JSON response.
				HttpRequest.get(Config.API_EDIT_HY, params, new HttpRequest.HttpResponseHandler(this) {
						@Override
						public void onSuccess(JSONObject response) {
							super.onSuccess(response);
							try {
								// getString throws when "result" is absent; the catch below then
								// only logs, and the user sees no toast.
								String returnvalue = response.getString("result");
								// The result is compared as a string, so a value other than "true"
								// or "false" produces no feedback at all.
								if ("true".equals(returnvalue)) {
									// The stored username is the mobile number from the Intent,
									// not the name typed on this form.
									mApplication.putString(RecommentGuestApplication.KEY_USERNAME, mobile);
									mApplication.putString(RecommentGuestApplication.KEY_FOR_MELVIVIA, response.getString("key").toString());
									showCustomToast("注册成功!");
									Intent it = new Intent();
									it.putExtra("sel", "my");
									// The extra "sel" with value "my" is handed to
									// MainTabActivity, and finish() removes this screen from the
									// back stack.
									it.setClass(getApplicationContext(), MainTabActivity.class);
									startActivity(it);
									finish();
								} else if ("false".equals(returnvalue)) {
									showCustomToast("注册失败!");
								}
							} catch (JSONException e) {
								e.printStackTrace();
								String message = "JSON Parse Error: " + e.getMessage();
								Log.d(TAG, "loadUrl " + message);
							} 
						}
				});
				break;
			case R.id.province_btn:
			case R.id.province:
				JSONObject myJsonObject = null;   
				try {
					// The constant is parsed again on every tap; org.json's parser accepts the
					// unquoted key list used in the table.
					myJsonObject = new JSONObject(json);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				try {
					JSONArray list = myJsonObject.getJSONArray("list");
					Gson gson = new Gson();
					// Gson maps each province entry onto Bankuai, filling pname and the
					// still-encoded cityList string.
					final List<Bankuai> cities = gson.fromJson(list.toString(),  
							new TypeToken<List<Bankuai>>(){}.getType());  
					final List<String> selectList = new ArrayList<String>();
					for (Bankuai bankuai : cities) {
						// selectList is built in the same order as cities, so the index the dialog
						// returns addresses both lists.
						selectList.add(bankuai.pname);
					}
					showPopupDialog(selectList, "选择省市", ProvinceEv, new onItemClickedListener() {
							@Override
							public void onItemClicked(int which) {
								ProvinceEv.setText(selectList.get(which));
								Bankuai city = cities.get(which);
								// The nested city lists use '#' in place of quotes so they can sit
								// inside the outer JSON string; for example {#name#:#X#} becomes
								// {"name":"X"}, ready for the city picker to parse.
								json2 = city.cityList.replace("#", "\"");
								// The city is cleared because any earlier choice may belong to a
								// different province.
								CityEv.setText("");
							}
					});
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case R.id.city_btn:
			case R.id.city:
				// Reached with a non-empty json2 only after a province has been picked; otherwise
				// control falls through to the toast below.
				if (json2 != "") {
					JSONObject myJsonObject2 = null;  
					try {
						myJsonObject2 = new JSONObject(json2);
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					try {
						JSONArray list2 = myJsonObject2.getJSONArray("list");
						Gson gson1 = new Gson(); 
						// The same Bankuai type is reused, and here only its name field is filled
						// from each city entry.
						final List<Bankuai> cities2 = gson1.fromJson(list2.toString(),  
								new TypeToken<List<Bankuai>>(){}.getType());  
						final List<String> selectList2 = new ArrayList<String>();
						for (Bankuai bankuai : cities2) {
							selectList2.add(bankuai.name);
						}	
						showPopupDialog(selectList2, "选择地区", CityEv, new onItemClickedListener() {
								@Override
								public void onItemClicked(int which) {
									// The index from the dialog matches selectList2, which was
									// built in the same order as cities2.
									CityEv.setText(selectList2.get(which));
									Bankuai bankuai = cities2.get(which);
								}
						});
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// This break skips the "choose a province first" toast once the city picker
					// has been shown.
					break;
				}
				// The user is asked to pick a province first, since no city list is loaded yet.
				showCustomToast("请先选择省份");
				break;
			default:
				break;
		}
	}
}
