/*
 * Shows and edits a user profile form whose fields are loaded from the server when the screen
 * opens and sent back when the save button is pressed. Province, city and job fields are filled
 * through popup pickers built from JSON strings held in fields, not by typing. Choosing a province
 * decodes that province's nested city list into json2, and the city picker reads only json2, so a
 * province must be chosen first. Saving checks the required fields in a fixed order, then sends
 * every field as request parameters and reports the server's answer with a toast.
 */
package com.melvivia.shop.persen;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.util.HttpRequest;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvivia.shop.BaseRecommendActivity;
import com.melvivia.shop.Config;
import com.melvivia.shop.R;
import com.melvivia.shop.RecommentGuestApplication;
import com.melvivia.shop.activities.SearchActivity;
import com.melvivia.shop.data.Bankuai;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One listener, this activity, handles clicks for the pickers, the save button, the back icon and
 * the search label, and dispatches on the view id.
 */
public class InfoActivity extends BaseRecommendActivity implements
		View.OnClickListener {

	private EditText NameEv;
	private EditText EmailEv;
	private EditText ProvinceEv;
	private Button ProvinceBtn;
	private EditText CityEv;
	private Button CityBtn;
	
	private EditText AddressEv;
	private EditText YyEv;
	private EditText ZwEv;
	private EditText TelEv;
	private EditText QqEv;
	private Button SaveBtn;
	private Button ZhiweiBtn;
	private TextView TopTitleText;
	protected ImageView Back;
	private TextView Search;
	/**
	 * Province table: each entry has pname and cityList, where cityList is itself a JSON string
	 * with '#' in place of quotes, so one Bankuai entry holds its cities as text until a province
	 * is picked.
	 */
	private String json = "{list:[{\"pname\":\"北京\",\"cityList\":\"{list:[{#name#:#北京#}]}\"},{\"pname\":\"上海\",\"cityList\":\"{list:[{#name#:#上海#}]}\"},{\"pname\":\"天津\",\"cityList\":\"{list:[{#name#:#天津#}]}\"},{\"pname\":\"重庆\",\"cityList\":\"{list:[{#name#:#重庆#}]}\"},{\"pname\":\"四川\",\"cityList\":\"{list:[{#name#:#成都市#},{#name#:#自贡市#},{#name#:#攀枝花市#},{#name#:#泸州市#},{#name#:#德阳市#},{#name#:#绵阳市#},{#name#:#广元市#},{#name#:#遂宁市#},{#name#:#内江市#},{#name#:#乐山市#},{#name#:#南充市#},{#name#:#眉山市#},{#name#:#宜宾市#},{#name#:#广安市#},{#name#:#达州市#},{#name#:#雅安市#},{#name#:#巴中市#},{#name#:#资阳市#},{#name#:#阿坝藏族羌族自治州#},{#name#:#甘孜藏族自治州#},{#name#:#凉山彝族自治州#}]}\"},{\"pname\":\"贵州\",\"cityList\":\"{list:[{#name#:#贵阳市#},{#name#:#六盘水市#},{#name#:#遵义市#},{#name#:#安顺市#},{#name#:#黔西南布依族苗族自治州#},{#name#:#毕节地区#},{#name#:#黔东南苗族侗族自治州#},{#name#:#黔南布依族苗族自治州#}]}\"},{\"pname\":\"云南\",\"cityList\":\"{list:[{#name#:#昆明市#},{#name#:#曲靖市#},{#name#:#玉溪市#},{#name#:#保山市#},{#name#:#昭通市#},{#name#:#丽江市#},{#name#:#思茅市#},{#name#:#临沧市#},{#name#:#楚雄彝族自治州#},{#name#:#红河哈尼族彝族自治州#},{#name#:#文山壮族苗族自治州#},{#name#:#西双版纳傣族自治州#},{#name#:#大理白族自治州#},{#name#:#德宏傣族景颇族自治州#},{#name#:#怒江傈僳族自治州#},{#name#:#迪庆藏族自治州#}]}\"},{\"pname\":\"西藏\",\"cityList\":\"{list:[{#name#:#拉萨市#},{#name#:#昌都地区#},{#name#:#山南地区#},{#name#:#日喀则地区#},{#name#:#那曲地区#},{#name#:#阿里地区#},{#name#:#林芝地区#}]}\"},{\"pname\":\"河南\",\"cityList\":\"{list:[{#name#:#郑州市#},{#name#:#开封市#},{#name#:#洛阳市#},{#name#:#平顶山市#},{#name#:#安阳市#},{#name#:#鹤壁市#},{#name#:#新乡市#},{#name#:#焦作市#},{#name#:#濮阳市#},{#name#:#许昌市#},{#name#:#漯河市#},{#name#:#三门峡市#},{#name#:#南阳市#},{#name#:#商丘市#},{#name#:#信阳市#},{#name#:#周口市#},{#name#:#驻马店市#}]}\"},{\"pname\":\"湖北\",\"cityList\":\"{list:[{#name#:#武汉市#},{#name#:#黄石市#},{#name#:#十堰市#},{#name#:#宜昌市#},{#name#:#襄樊市#},{#name#:#鄂州市#},{#name#:#荆门市#},{#name#:#孝感市#},{#name#:#荆州市#},{#name#:#黄冈市#},{#name#:#咸宁市#},{#name#:#随州市#},{#name#:#恩施土家族苗族自治州#},{#name#:#省直辖行政单位#}]}\"},{\"pname\":\"湖南\",\"cityList\":\"{list:[{#name#:#长沙市#},{#name#:#株洲市#},{#name#:#湘潭市#},{#name#:#衡阳市#},{#name#:#邵阳市#},{#name#:#岳阳市#},{#name#:#常德市#},{#name#:#张家界市#},{#name#:#益阳市#},{#name#:#郴州市#},{#name#:#永州市#},{#name#:#怀化市#},{#name#:#娄底市#},{#name#:#湘西土家族苗族自治州#}]}\"},{\"pname\":\"广东\",\"cityList\":\"{list:[{#name#:#广州市#},{#name#:#韶关市#},{#name#:#深圳市#},{#name#:#珠海市#},{#name#:#汕头市#},{#name#:#佛山市#},{#name#:#江门市#},{#name#:#湛江市#},{#name#:#茂名市#},{#name#:#肇庆市#},{#name#:#惠州市#},{#name#:#梅州市#},{#name#:#汕尾市#},{#name#:#河源市#},{#name#:#阳江市#},{#name#:#清远市#},{#name#:#东莞市#},{#name#:#中山市#},{#name#:#潮州市#},{#name#:#揭阳市#},{#name#:#云浮市#}]}\"},{\"pname\":\"广西\",\"cityList\":\"{list:[{#name#:#南宁市#},{#name#:#柳州市#},{#name#:#桂林市#},{#name#:#梧州市#},{#name#:#北海市#},{#name#:#防城港市#},{#name#:#钦州市#},{#name#:#贵港市#},{#name#:#玉林市#},{#name#:#百色市#},{#name#:#贺州市#},{#name#:#河池市#},{#name#:#来宾市#},{#name#:#崇左市#}]}\"},{\"pname\":\"陕西\",\"cityList\":\"{list:[{#name#:#西安市#},{#name#:#铜川市#},{#name#:#宝鸡市#},{#name#:#咸阳市#},{#name#:#渭南市#},{#name#:#延安市#},{#name#:#汉中市#},{#name#:#榆林市#},{#name#:#安康市#},{#name#:#商洛市#}]}\"},{\"pname\":\"甘肃\",\"cityList\":\"{list:[{#name#:#兰州市#},{#name#:#嘉峪关市#},{#name#:#金昌市#},{#name#:#白银市#},{#name#:#天水市#},{#name#:#武威市#},{#name#:#张掖市#},{#name#:#平凉市#},{#name#:#酒泉市#},{#name#:#庆阳市#},{#name#:#定西市#},{#name#:#陇南市#},{#name#:#临夏回族自治州#},{#name#:#甘南藏族自治州#}]}\"},{\"pname\":\"青海\",\"cityList\":\"{list:[{#name#:#西宁市#},{#name#:#海东地区#},{#name#:#海北藏族自治州#},{#name#:#黄南藏族自治州#},{#name#:#海南藏族自治州#},{#name#:#果洛藏族自治州#},{#name#:#玉树藏族自治州#},{#name#:#海西蒙古族藏族自治州#}]}\"},{\"pname\":\"宁夏\",\"cityList\":\"{list:[{#name#:#银川市#},{#name#:#石嘴山市#},{#name#:#吴忠市#},{#name#:#固原市#},{#name#:#中卫市#}]}\"},{\"pname\":\"新疆\",\"cityList\":\"{list:[{#name#:#乌鲁木齐市#},{#name#:#克拉玛依市#},{#name#:#吐鲁番地区#},{#name#:#哈密地区#},{#name#:#昌吉回族自治州#},{#name#:#博尔塔拉蒙古自治州#},{#name#:#巴音郭楞蒙古自治州#},{#name#:#阿克苏地区#},{#name#:#克孜勒苏柯尔克孜自治州#},{#name#:#喀什地区#},{#name#:#和田地区#},{#name#:#伊犁哈萨克自治州#},{#name#:#塔城地区#},{#name#:#阿勒泰地区#},{#name#:#省直辖行政单位#}]}\"},{\"pname\":\"河北\",\"cityList\":\"{list:[{#name#:#石家庄市#},{#name#:#唐山市#},{#name#:#秦皇岛市#},{#name#:#邯郸市#},{#name#:#邢台市#},{#name#:#保定市#},{#name#:#张家口市#},{#name#:#承德市#},{#name#:#沧州市#},{#name#:#廊坊市#},{#name#:#衡水市#}]}\"},{\"pname\":\"山西\",\"cityList\":\"{list:[{#name#:#太原市#},{#name#:#大同市#},{#name#:#阳泉市#},{#name#:#长治市#},{#name#:#晋城市#},{#name#:#朔州市#},{#name#:#晋中市#},{#name#:#运城市#},{#name#:#忻州市#},{#name#:#临汾市#},{#name#:#吕梁市#}]}\"},{\"pname\":\"内蒙古\",\"cityList\":\"{list:[{#name#:#呼和浩特市#},{#name#:#包头市#},{#name#:#乌海市#},{#name#:#赤峰市#},{#name#:#通辽市#},{#name#:#鄂尔多斯市#},{#name#:#呼伦贝尔市#},{#name#:#巴彦淖尔市#},{#name#:#乌兰察布市#},{#name#:#兴安盟#},{#name#:#锡林郭勒盟#},{#name#:#阿拉善盟#}]}\"},{\"pname\":\"江苏\",\"cityList\":\"{list:[{#name#:#南京市#},{#name#:#无锡市#},{#name#:#徐州市#},{#name#:#常州市#},{#name#:#苏州市#},{#name#:#南通市#},{#name#:#连云港市#},{#name#:#淮安市#},{#name#:#盐城市#},{#name#:#扬州市#},{#name#:#镇江市#},{#name#:#泰州市#},{#name#:#宿迁市#}]}\"},{\"pname\":\"浙江\",\"cityList\":\"{list:[{#name#:#杭州市#},{#name#:#宁波市#},{#name#:#温州市#},{#name#:#嘉兴市#},{#name#:#湖州市#},{#name#:#绍兴市#},{#name#:#金华市#},{#name#:#衢州市#},{#name#:#舟山市#},{#name#:#台州市#},{#name#:#丽水市#}]}\"},{\"pname\":\"安徽\",\"cityList\":\"{list:[{#name#:#合肥市#},{#name#:#芜湖市#},{#name#:#蚌埠市#},{#name#:#淮南市#},{#name#:#马鞍山市#},{#name#:#淮北市#},{#name#:#铜陵市#},{#name#:#安庆市#},{#name#:#黄山市#},{#name#:#滁州市#},{#name#:#阜阳市#},{#name#:#宿州市#},{#name#:#巢湖市#},{#name#:#六安市#},{#name#:#亳州市#},{#name#:#池州市#},{#name#:#宣城市#}]}\"},{\"pname\":\"福建\",\"cityList\":\"{list:[{#name#:#福州市#},{#name#:#厦门市#},{#name#:#莆田市#},{#name#:#三明市#},{#name#:#泉州市#},{#name#:#漳州市#},{#name#:#南平市#},{#name#:#龙岩市#},{#name#:#宁德市#}]}\"},{\"pname\":\"江西\",\"cityList\":\"{list:[{#name#:#南昌市#},{#name#:#景德镇市#},{#name#:#萍乡市#},{#name#:#九江市#},{#name#:#新余市#},{#name#:#鹰潭市#},{#name#:#赣州市#},{#name#:#吉安市#},{#name#:#宜春市#},{#name#:#抚州市#},{#name#:#上饶市#}]}\"},{\"pname\":\"山东\",\"cityList\":\"{list:[{#name#:#济南市#},{#name#:#青岛市#},{#name#:#淄博市#},{#name#:#枣庄市#},{#name#:#东营市#},{#name#:#烟台市#},{#name#:#潍坊市#},{#name#:#济宁市#},{#name#:#泰安市#},{#name#:#威海市#},{#name#:#日照市#},{#name#:#莱芜市#},{#name#:#临沂市#},{#name#:#德州市#},{#name#:#聊城市#},{#name#:#滨州市#},{#name#:#荷泽市#}]}\"},{\"pname\":\"辽宁\",\"cityList\":\"{list:[{#name#:#沈阳市#},{#name#:#大连市#},{#name#:#鞍山市#},{#name#:#抚顺市#},{#name#:#本溪市#},{#name#:#丹东市#},{#name#:#锦州市#},{#name#:#营口市#},{#name#:#阜新市#},{#name#:#辽阳市#},{#name#:#盘锦市#},{#name#:#铁岭市#},{#name#:#朝阳市#},{#name#:#葫芦岛市#}]}\"},{\"pname\":\"吉林\",\"cityList\":\"{list:[{#name#:#长春市#},{#name#:#吉林市#},{#name#:#四平市#},{#name#:#辽源市#},{#name#:#通化市#},{#name#:#白山市#},{#name#:#松原市#},{#name#:#白城市#},{#name#:#延边朝鲜族自治州#}]}\"},{\"pname\":\"黑龙江\",\"cityList\":\"{list:[{#name#:#哈尔滨市#},{#name#:#齐齐哈尔市#},{#name#:#鸡西市#},{#name#:#鹤岗市#},{#name#:#双鸭山市#},{#name#:#大庆市#},{#name#:#伊春市#},{#name#:#佳木斯市#},{#name#:#七台河市#},{#name#:#牡丹江市#},{#name#:#黑河市#},{#name#:#绥化市#},{#name#:#大兴安岭地区#}]}\"},{\"pname\":\"海南\",\"cityList\":\"{list:[{#name#:#海口市#},{#name#:#三亚市#},{#name#:#省直辖县级行政单位#}]}\"}]}";
	/**
	 * Empty until a province is picked in this session; then it holds that province's decoded city
	 * JSON, which the city picker parses. Loading the profile from the server does not set it.
	 */
	private String json2="";
	/**
	 * Job options; entries carry only pname, so the job picker reads pname, as the province picker
	 * does.
	 */
	private String json3="{list:[{\"pname\":\"医院负责人/院长\"},{\"pname\":\"医生\"},{\"pname\":\"医助\"},{\"pname\":\"专职采购\"},{\"pname\":\"其他\"}]}";
	
	/**
	 * setContentView must run before initViews, because findViewById only finds views once the
	 * layout is set. initEvents runs last, because getInfo's callback writes into the EditText
	 * fields that initViews looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_info);
		initViews();
		initEvents();
	}

	/**
	 * The province, city and job fields each have both an EditText and a Button registered to this
	 * listener, and each pair opens the same picker.
	 */
	@Override
	protected void initViews() {
		TopTitleText = (TextView) findViewById(R.id.top_title_tv);
		TopTitleText.setText("个人信息");
		NameEv = (EditText) findViewById(R.id.name_ev);
		EmailEv = (EditText) findViewById(R.id.email_ev);
		ProvinceEv = (EditText) findViewById(R.id.province_tv);
		ProvinceEv.setOnClickListener(this);
		ProvinceBtn = (Button)	findViewById(R.id.province_btn);
		ProvinceBtn.setOnClickListener(this);
		CityEv = (EditText) findViewById(R.id.city_ev);
		CityEv.setOnClickListener(this);
		CityBtn = (Button)	findViewById(R.id.city_btn);
		CityBtn.setOnClickListener(this);
		AddressEv = (EditText) findViewById(R.id.address_ev);
		YyEv = (EditText) findViewById(R.id.yiyuan_ev);
		ZwEv = (EditText) findViewById(R.id.zhiwei_ev);
		ZwEv.setOnClickListener(this);
		TelEv = (EditText) findViewById(R.id.telphone_ev);
		QqEv = (EditText) findViewById(R.id.qq_ev);
		SaveBtn = (Button) findViewById(R.id.save_btn);	
		SaveBtn.setOnClickListener(this); 
		ZhiweiBtn = (Button) findViewById(R.id.zhiwei_btn); 
		ZhiweiBtn.setOnClickListener(this); 
		Back = (ImageView) findViewById(R.id.back);
		Back.setOnClickListener(this);
		Search=(TextView) findViewById(R.id.search_tv);
		Search.setOnClickListener(this);
	}

	/**
	 * Only starts the profile load; all click wiring is already done in initViews.
	 */
	@Override
	protected void initEvents() {
				getInfo();
	}

	@Override
	public void onClick(View v) {
		// The zhiwei and province cases come in pairs (EditText id and Button id) with the same
		// body, so a change to one picker path needs the same change in its twin.
		switch (v.getId()) {
		case R.id.zhiwei_ev:
			JSONObject myJsonObject3 = null;
			try {
				// org.json accepts the unquoted list key in these strings; parsing here and then
				// calling toString on the array gives standard JSON text that Gson can read into
				// Bankuai objects.
				myJsonObject3 = new JSONObject(json3);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				JSONArray list3 = myJsonObject3.getJSONArray("list");
				Gson gson3 = new Gson();
				// Gson maps the JSON keys onto Bankuai fields by name, so pname, cityList and name
				// must match the keys used in these strings.
				final List<Bankuai> cities3 = gson3.fromJson(
						list3.toString(), 
						new TypeToken<List<Bankuai>>() {
						}.getType()
				);
				// Names are added in the same order as the parsed list, so the index the picker
				// returns selects the same entry in both lists.
				final List<String> selectList3 = new ArrayList<String>();
				for(Bankuai bankuai : cities3){
					selectList3.add(bankuai.pname);
				}
		    		
		    	showPopupDialog(selectList3, "选择职位", ZwEv, new onItemClickedListener() {
						
						@Override
						public void onItemClicked(int which) {
							// The chosen label is written as is; the job field stays editable by
							// typing as well, since it is an EditText.
							ZwEv.setText(selectList3.get(which));
						}
					});
			} catch (JSONException e3) {
				e3.printStackTrace();
			}
			break;
		
		// Same job picker as the zhiwei_ev case, opened from the button instead of the text field.
		case R.id.zhiwei_btn:
			JSONObject myJsonObject31 = null;
			try {
				myJsonObject31 = new JSONObject(json3);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				JSONArray list31 = myJsonObject31.getJSONArray("list");
				Gson gson31 = new Gson();
				final List<Bankuai> cities31 = gson31.fromJson(
						list31.toString(), 
						new TypeToken<List<Bankuai>>() {
						}.getType()
				);
				final List<String> selectList31 = new ArrayList<String>();
				for(Bankuai bankuai : cities31){
					selectList31.add(bankuai.pname);
				}
		    		
						showPopupDialog(selectList31, "选择职位", ZwEv, new onItemClickedListener() {
						
						@Override
						public void onItemClicked(int which) {
							ZwEv.setText(selectList31.get(which));
						}
					});
			} catch (JSONException e3) {
				e3.printStackTrace();
			}
			break;
		case R.id.province_tv:
			JSONObject myJsonObject2 = null;
			try {
				myJsonObject2 = new JSONObject(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				JSONArray list2 = myJsonObject2.getJSONArray("list");
				Gson gson2 = new Gson();
				final List<Bankuai> cities2 = gson2.fromJson(
						list2.toString(), 
						new TypeToken<List<Bankuai>>() {
						}.getType()
				);
				final List<String> selectList2 = new ArrayList<String>();
				for(Bankuai bankuai : cities2){
					selectList2.add(bankuai.pname);
				}
		    		
		    	// The picker is given ProvinceEv along with the list and a title; the callback
		    	// below decides what is written.
		    	showPopupDialog(selectList2, "选择省市", ProvinceEv, new onItemClickedListener() {
						
						@Override
						public void onItemClicked(int which) {
							ProvinceEv.setText(selectList2.get(which));
							// For example, if the fifth row is tapped, which is 4, and both
							// selectList2.get(4) and cities2.get(4) refer to the same province
							// entry.
							Bankuai city = cities2.get(which);
							// cityList keeps its JSON with '#' in place of quotes
							json2=city.cityList.replace("#", "\"");
							Log.i("dfa", json2);
							 // Resets the city text to the same placeholder that the save check
							 // rejects, so a city left over from another province can't be saved
							 // with the new one.
							 CityEv.setText("所在城市");

						}
					});
			} catch (JSONException e2) {
				e2.printStackTrace();
			}
			break;
		// Same province picker as the province_tv case, opened from the button; it also sets json2
		// and resets the city text.
		case R.id.province_btn:
			JSONObject myJsonObject21 = null;
			try {
				myJsonObject21 = new JSONObject(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				JSONArray list21 = myJsonObject21.getJSONArray("list");
				Gson gson21 = new Gson();
				final List<Bankuai> cities21 = gson21.fromJson(
						list21.toString(), 
						new TypeToken<List<Bankuai>>() {
						}.getType()
				);
				final List<String> selectList21 = new ArrayList<String>();
				for(Bankuai bankuai : cities21){
					selectList21.add(bankuai.pname);
				}
		    		
		    	showPopupDialog(selectList21, "选择省市", ProvinceEv, new onItemClickedListener() {
						
						@Override
						public void onItemClicked(int which) {
							ProvinceEv.setText(selectList21.get(which));
							Bankuai city = cities21.get(which);
							// Same decoding of the '#' quotes into the JSON that the city picker
							// reads.
							json2=city.cityList.replace("#", "\"");							 
							 CityEv.setText("所在城市");

						}
					});
			} catch (JSONException e21) {
				e21.printStackTrace();
			}
			break;
	
		case R.id.city_ev:
			// json2 is only filled by a province pick, so after the profile loads from the server
			// the city picker still asks for a province first, even though a city is shown.
			if(json2!=""){
				JSONObject myJsonObject5 = null;
				try {
					myJsonObject5 = new JSONObject(json2);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					JSONArray list5 = myJsonObject5.getJSONArray("list");
					Gson gson5 = new Gson();
					final List<Bankuai> cities5 = gson5.fromJson(
							list5.toString(), 
							new TypeToken<List<Bankuai>>() {
							}.getType()
					);
					final List<String> selectList5 = new ArrayList<String>();
					for(Bankuai bankuai : cities5){
						// City entries use the name key, unlike the province and job entries,
						// which use pname.
						selectList5.add(bankuai.name);
					}
			    		
			    	showPopupDialog(selectList5, "选择地区", CityEv, new onItemClickedListener() {
							
							@Override
							public void onItemClicked(int which) {
								// Only the city text changes; json2 is kept, so the picker can be
								// reopened for the same province.
								CityEv.setText(selectList5.get(which));
								Bankuai bankuai = cities5.get(which);
							}
						});
				} catch (JSONException e5) {
					 
					e5.printStackTrace();
				}
			}else{
				showCustomToast( "请先选择省份");
			}
			break;
		// Same city picker as the city_ev case, opened from the button, with the same check that a
		// province was chosen.
		case R.id.city_btn:
			if(json2!=""){
				JSONObject myJsonObject51 = null;
				try {
					myJsonObject51 = new JSONObject(json2);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					JSONArray list51 = myJsonObject51.getJSONArray("list");
					Gson gson51 = new Gson();
					final List<Bankuai> cities51 = gson51.fromJson(
							list51.toString(), 
							new TypeToken<List<Bankuai>>() {
							}.getType()
					);
					final List<String> selectList51 = new ArrayList<String>();
					for(Bankuai bankuai : cities51){
						selectList51.add(bankuai.name);
					}
			    		
			    	showPopupDialog(selectList51, "选择地区", CityEv, new onItemClickedListener() {
							
							@Override
							public void onItemClicked(int which) {
								CityEv.setText(selectList51.get(which));
								Bankuai bankuai = cities51.get(which);
							}
						});
				} catch (JSONException e51) {
					e51.printStackTrace();
				}
			}else{
				showCustomToast( "请先选择省份");
			}
			break;
		case R.id.save_btn:
			// Checks run in this order and stop at the first failure, so only one toast shows per
			// press; a name of only spaces counts as empty because of trim.
			if (NameEv.getEditableText().toString().trim().equals("")) {
				showCustomToast("请输入您的姓名！");
				return;
			}
			if (EmailEv.getEditableText().toString().trim().equals("")) {
				showCustomToast("请输入您的邮箱！");
				return;
			}
			// Province and city are compared without trim and also against their placeholder
			// labels, which are the texts shown before a choice is made.
			if (ProvinceEv.getEditableText().toString().equals("") || ProvinceEv.getEditableText().toString().equals("所在省市")) {
				showCustomToast("请选择省份！");
				return;
			}
			if (CityEv.getEditableText().toString().equals("") || CityEv.getEditableText().toString().equals("所在城市")) {
				showCustomToast("请选择城市！");
				return;
			}
			if (AddressEv.getEditableText().toString().trim().equals("")) {
				showCustomToast("请输入地址！");
				return;
			}
			if (YyEv.getEditableText().toString().trim().equals("")) {
				showCustomToast("请输入医院！");
				return;
			}
			if (ZwEv.getEditableText().toString().trim().equals("")) {
				showCustomToast("请输入职务！");
				return;
			}
			// The QQ field has no check and may be sent empty.
			if (TelEv.getEditableText().toString().trim().equals("")) {
				showCustomToast("请输入电话座机！");
				return;
			}
			
			// Values are sent as typed, untrimmed, even though the checks above trim them.
			RequestParams params = new RequestParams(); 
			// add is sent as false on every save from this screen.
			params.put("add", Boolean.valueOf(false));
			// The key kept by the application identifies the user to the server here and in
			// getInfo.
			params.put("key", mApplication.getString(RecommentGuestApplication.KEY_FOR_MELVIVIA));
			params.put("name", NameEv.getEditableText().toString()); 
			params.put("mail", EmailEv.getEditableText().toString());
			params.put("area1", ProvinceEv.getEditableText().toString());
			params.put("area2", CityEv.getEditableText().toString());
			params.put("address", AddressEv.getEditableText().toString());
			params.put("hospital", YyEv.getEditableText().toString());
			params.put("job", ZwEv.getEditableText().toString());
			params.put("tel", TelEv.getEditableText().toString());
			params.put("qq", QqEv.getEditableText().toString());
			// The handler is built with this activity; only onSuccess is overridden, so any other
			// outcome is left to the base handler.
			HttpRequest.get(Config.API_EDIT_HY, params, new HttpRequest.HttpResponseHandler(InfoActivity.this) {

				@Override
				public void onSuccess(JSONObject response) {
					super.onSuccess(response);
					try {
						// result is read as a string here, while getInfo reads it as a boolean;
						// any value other than "true" or "false" shows no toast.
						String returnvalue = response.getString("result");
						if ("true".equals(returnvalue)) 
						{
							showCustomToast("修改信息成功!");
						}
						else if ("false".equals(returnvalue)) {
							showCustomToast("修改信息失败!");
						}

					} catch (JSONException e) {
						e.printStackTrace();
						// A response without a result field lands here and is logged under TAG
						// rather than shown to the user.
						String message = "JSON Parse Error: "+e.getMessage();
						Log.d(TAG, "loadUrl "+message);
					}

				}

			});
			break;
		case R.id.back:
			// Closes this screen without saving; unsaved edits are dropped.
			finish();
			break;
		case R.id.search_tv:
			// Opens the search screen on top of this one, which stays on the back stack.
			Intent it = new Intent();
			it.setClass(this,SearchActivity.class);
		
			startActivity(it);
			
			break;
		default:
			break;
		}
	}

	/**
	 * Fetches the stored profile with the same key that save sends and fills the form from the
	 * response.
	 */
	private void getInfo() {
		RequestParams params = new RequestParams();
		params.put("key", mApplication.getString(RecommentGuestApplication.KEY_FOR_MELVIVIA));
		HttpRequest.get(Config.API_GET_HY, params,
				new HttpRequest.HttpResponseHandler(InfoActivity.this) {

					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);
						try {
							Log.i("jdoe", response.toString());
							// getBoolean also accepts the strings "true" and "false", so a string
							// result from the server still works here.
							Boolean result = response.getBoolean("result");
							if (result) {
								Log.i("jdoe", response.toString());
								// Fields are filled one by one in this order; if a key is missing,
								// getString throws and the fields after it keep their previous
								// text.
								NameEv.setText(response.getString("name"));
								EmailEv.setText(response.getString("mail"));
								ProvinceEv.setText(response.getString("area1"));
								// The city text comes straight from the server and is not checked
								// against the province table.
								CityEv.setText(response.getString("area2"));
								AddressEv.setText(response.getString("address"));
								YyEv.setText(response.getString("hospital"));
								ZwEv.setText(response.getString("job"));
								TelEv.setText(response.getString("tel"));
								QqEv.setText(response.getString("qq"));
								
							} else {
								// Shown when result is false; the form keeps whatever text it
								// already had.
								showCustomToast("获取信息错误！");
							}

						} catch (Exception e) {
							// Any failure in reading the response, including a missing key, is
							// only printed and not shown to the user.
							e.printStackTrace();
						}
					}

				});
	}
	
	
}
