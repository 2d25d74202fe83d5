/*
 * Shows one product, chosen by the "id" Intent extra, and lets the user collect it, buy it or buy
 * one of its kits. Each onResume calls getInfo and getCar. getInfo fills the texts, the unit
 * price, the collection icon and a picture pager. getCar rebuilds the local "shopcar" table from
 * the server cart and sets the quantity badge. A successful add-to-cart request plays a ball
 * animation from the quantity field to the cart icon and then calls getCar. Tapping the kit row
 * runs getTz, which stores the kit list for Pay, and Pay opens a bottom dialog where each kit row
 * loads its products and sends its own quantity to addShopCar.
 */
package com.melvivia.shop.prod;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.pattern.util.HttpRequest;
import android.pattern.util.HttpRequest.HttpResponseHandler;
import android.pattern.util.ImageLoadOptions;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvivia.shop.BaseRecommendActivity;
import com.melvivia.shop.Config;
import com.melvivia.shop.R;
import com.melvivia.shop.RecommentGuestApplication;
import com.melvivia.shop.activities.SearchActivity;
import com.melvivia.shop.data.HSDBHelper;
import com.melvivia.shop.data.Index;
import com.melvivia.shop.util.BezierTypeEvaluator;
import com.melvivia.shop.util.FakeAddImageView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the back, search, cart, collection and kit views registered in
 * initViews, so all of them are dispatched by view id in onClick.
 */
public class ProdDetailActivity extends BaseRecommendActivity implements OnClickListener {
    private ImageView Back;
    /**
     * tzcpLL is reassigned for every kit row Pay builds, so after the dialog opens it holds the
     * product container of the last row.
     */
    private LinearLayout ShoucangLL,tzLL,tzcpLL;
    private ImageView JiaIv;
    private ImageView JianIv;
    private TextView TopTitleText;
    private TextView ShoucangTv;
    private TextView tzname;
    private TextView gouwuche;
    private LinearLayout BuyBtn;
    private LinearLayout AddCarBtn;
    private RelativeLayout main_layout;// 用于显示动画的布局
    private LinearLayout CarLL;
    private ViewPager viewPager;
    /**
     * Holds one inflated page per picture, rebuilt by initIntroduceUI on every getInfo response
     * and shared with the pager adapter.
     */
    private List<View> listViews;
    /**
     * The picture entries that Gson parses from topimgstr; only their pic value is read, to build
     * image URLs.
     */
    private List<Index> mIntroduceUrlList;
    private final String PREF_INDEX_URL_LIST = "pref_index_url_list";
    private String mSavedUrlJsonArrayStr;
    /**
     * The product id from the launching Intent, or "" if the extra is missing; it is sent with the
     * detail, collection and cart requests.
     */
    protected String id = "";
    /**
     * JSON text that getInfo builds from the pic1 to pic6 values and getWelcomePages parses.
     */
    protected String topimgstr = "";
    private TextView NowImgTv;
    private TextView TotalImgTv;
    private EditText ProdNum;
    private TextView ProdName;
    private TextView ProdNameEn;
    private TextView ProdName2;
    private TextView Price;
    private TextView PriceJs;
    private TextView Content;
    private TextView CarNumTv;
    private TextView SearchImg;
    /**
     * Quantity last computed by a plus or minus button; the cart request does not read it and
     * sends the quantity field's text instead.
     */
    private int prodnum = 1;
    /**
     * Unit price parsed in getInfo; it stays zero until the first detail response arrives, so a
     * button total shown before that is ¥0.
     */
    private BigDecimal price = BigDecimal.ZERO;
    /**
     * Local database helper whose "shopcar" table getCar rebuilds from the server cart.
     */
    HSDBHelper myDB = null;
    /**
     * Cursor reused by getCar, which reassigns and closes it for each cart entry.
     */
    Cursor c;
    protected String prodname = "";
    protected String prodname2 = "";
    protected String pricecar = "";
    protected String prodnumcar = "";
    protected String beizhu = "";
    /**
     * Main product image name from getInfo, sent as the image when the page's own add-to-cart
     * button is used.
     */
    protected String prodimg = "";
    protected String notice = "";
    /**
     * Kit flag from getInfo; "1" shows the kit row and any other value hides it.
     */
    protected String tz = "";
    public String tzname2 = "";
    /**
     * Kit list stored by getTz; Pay reads it, so Pay must only run after a getTz response with
     * entries.
     */
    private JSONArray tzlist = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The database helper is created before any request can call getCar, since getCar writes
        // to it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prod_detail);

        myDB = new HSDBHelper(getApplicationContext());
        try {
            // With no "id" extra, getStringExtra gives null and toString throws, and the empty
            // catch keeps id as "". No data is loaded here; onResume does that on the first show
            // and on every return.
            id = getIntent().getStringExtra("id").toString();
        }catch (Exception ex) {}
        initViews();
        initEvents();
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent();
        // Both cart ids open the cart screen. The collection layout always calls CollProd, while
        // ShoucangTv gets its own listener in getInfo that follows the current collection state.
        switch (v.getId()) {
            case R.id.tz_ll:
                getTz();
                break;
            case R.id.shoucang_ll:
                CollProd();
                break;
            case R.id.car_ll:
                it.setClass(this, ShopCarActivity.class);
                startActivity(it);
                break;
            case R.id.shop_car_img:
                it.setClass(this, ShopCarActivity.class);
                startActivity(it);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.search_tv:
                it.setClass(this, SearchActivity.class);
                startActivity(it);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViews() {
        Back = (ImageView)findViewById(R.id.back);
        Back.setOnClickListener(this);
        ShoucangLL = (LinearLayout)findViewById(R.id.shoucang_ll);
        ShoucangLL.setOnClickListener(this);
        ShoucangTv = (TextView)findViewById(R.id.shoucang);
        gouwuche = (TextView)findViewById(R.id.gouwuche);
        main_layout = (RelativeLayout)findViewById(R.id.llt_info);
        CarNumTv = (TextView)findViewById(R.id.carnum_tv);
        CarLL = (LinearLayout)findViewById(R.id.car_ll);
        CarLL.setOnClickListener(this);
        tzname = (TextView)findViewById(R.id.tzname);
        tzLL = (LinearLayout)findViewById(R.id.tz_ll);
        tzLL.setOnClickListener(this);
        TopTitleText = (TextView)findViewById(R.id.top_title_tv);
        // The title is fixed text and does not depend on the product.
        TopTitleText.setText("产品订购");
        ProdName = (TextView)findViewById(R.id.prodname);
        ProdNameEn = (TextView)findViewById(R.id.prodnameen);
        ProdName2 = (TextView)findViewById(R.id.prodname2);
        Price = (TextView)findViewById(R.id.prodprice);
        PriceJs = (TextView)findViewById(R.id.prodpricejs);
        JiaIv = (ImageView)findViewById(R.id.jia_iv);
        ProdNum = (EditText)findViewById(R.id.prodnum_ev);
        PriceJs = (TextView)findViewById(R.id.prodpricejs);
        JiaIv.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v) {
                // The base is the field's current text, so a typed-in quantity counts, and a
                // cleared field counts as 0. The shown total is the quantity times price.
                prodnum = (TextUtils.isEmpty(ProdNum.getText()) ? 0 : Integer.valueOf(ProdNum.getText().toString())) + 1;
                PriceJs.setText("¥" + price.multiply(new BigDecimal(prodnum)));
                ProdNum.setText(String.valueOf(prodnum));
            }
        });
        JianIv = (ImageView)findViewById(R.id.jian_iv);
        JianIv.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v) {
                // The purchase quantity in the field never goes below 1; a toast is shown instead.
                if (TextUtils.isEmpty(ProdNum.getText()) || Integer.valueOf(ProdNum.getText().toString()) <= 1){
                    showCustomToast("购买数量最少为：1");
                    return;
                }
                // Example: a field showing "3" becomes 2, and with a price of 12 the total reads
                // ¥24.
                prodnum = Integer.valueOf(ProdNum.getText().toString()) - 1 ;
                PriceJs.setText("¥" + price.multiply(new BigDecimal(prodnum)));
                ProdNum.setText(String.valueOf(prodnum));
            }
        });
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        sDateFormat.format(new Date());
        AddCarBtn = (LinearLayout)findViewById(R.id.addcar_ll);
        AddCarBtn.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v) {
                // The quantity goes to the server as the raw field text. Passing "" as isbuy makes
                // a successful add play the ball animation and refresh the badge instead of
                // opening the cart.
                addShopCar(id,prodname,prodname2,prodimg,ProdNum.getText().toString(),"");
            }
        });
        Content = (TextView)findViewById(R.id.descr_tv);
        NowImgTv = (TextView)findViewById(R.id.nowimg);
        TotalImgTv = (TextView)findViewById(R.id.totalimg);
        SearchImg = (TextView)findViewById(R.id.search_tv);
        SearchImg.setOnClickListener(this);
    }
    @Override
    protected void initEvents() {
    }

    private void getInfo() {
        // The request carries the product id and the application key. Only the first entry of the
        // response's "list" array is used.
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("key", mApplication.getString(RecommentGuestApplication.KEY_FOR_MELVIVIA));
        HttpRequest.get(Config.API_GET_CPXQ, params, new HttpResponseHandler(this) {

            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                try {
                    JSONObject prac = response.getJSONArray("list").getJSONObject(0);
                    // Collected ("1") shows the filled icon with a click that cancels, and
                    // anything else shows the outline icon with a click that adds. Each toggle
                    // calls getInfo again, so the icon and the listener are replaced together.
                    if (prac.getString("collection").equals("1")){
                        Drawable rightDrawable = getResources().getDrawable(R.drawable.coll_ok);
                        // setCompoundDrawables draws with the drawable's own bounds, so the bounds
                        // are set to its minimum size first; without them the icon would be drawn
                        // with empty bounds.
                        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                        ShoucangTv.setCompoundDrawables(null, rightDrawable, null, null);
                        ShoucangTv.setOnClickListener(new OnClickListener(){
                            @Override
                            public void onClick(View v) {
                                    CancelCollProd();
                            }});
                    }else{
                        Drawable rightDrawable = getResources().getDrawable(R.drawable.shoucang);
                        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                        ShoucangTv.setCompoundDrawables(null, rightDrawable, null, null);
                        ShoucangTv.setOnClickListener(new OnClickListener(){
                            @Override
                            public void onClick(View v) {
                                CollProd();
                            }});
                    }
                    ProdName.setText(prac.getString("name1"));
                    ProdNameEn.setText(prac.getString("name2"));
                    // The notice's "<br/>" plus CRLF breaks are removed, then a "<br>" is put
                    // before each packaging-spec label, so in the Html rendering that label starts
                    // on its own line.
                    ProdName2.setText(Html.fromHtml(prac.getString("notice").replace("<br/>\r\n", "").replace("包装规格", "<br>包装规格")));
                    Content.setText(Html.fromHtml(prac.getString("content")));
                    tzname.setText(prac.getString("tzname"));
                    // The kit name is kept as a string as well as shown in the kit row.
                    tzname2 = prac.getString("tzname");

                    tz = prac.getString("tz");
                    if (tz.equals("1")){
                        tzLL.setVisibility(View.VISIBLE);
                    }else{
                        tzLL.setVisibility(View.GONE);
                    }
                    topimgstr = "";
                    int pnum = 0;
                    // Builds text with unquoted keys, which org.json accepts. Example: pic1
                    // "a.jpg", pic2 "" and pic3 "b.jpg" give `{listcount: 2,list: [{pic:
                    // "a.jpg",url: ""},{pic: "b.jpg",url: ""}]}`; empty pictures are skipped and
                    // pnum counts the rest.
                    topimgstr +="{listcount: ##num##,list: [";
                    if(!prac.getString("pic1").equals("")){
                        topimgstr += "{pic: \"" + prac.getString("pic1") +"\",url: \"\"},";
                        pnum += 1;
                    }
                    if(!prac.getString("pic2").equals("")){
                        topimgstr += "{pic: \"" + prac.getString("pic2") +"\",url: \"\"},";
                        pnum += 1;
                    }
                    if(!prac.getString("pic3").equals("")){
                        topimgstr += "{pic: \"" + prac.getString("pic3") +"\",url: \"\"},";
                        pnum += 1;
                    }
                    if(!prac.getString("pic4").equals("")){
                        topimgstr += "{pic: \"" + prac.getString("pic4") +"\",url: \"\"},";
                        pnum += 1;
                    }
                    if(!prac.getString("pic5").equals("")){
                        topimgstr += "{pic: \"" + prac.getString("pic5") +"\",url: \"\"},";
                        pnum += 1;
                    }
                    if(!prac.getString("pic6").equals("")){
                        topimgstr += "{pic: \"" + prac.getString("pic6") +"\",url: \"\"},";
                        pnum += 1;
                    }
                    topimgstr += "]}";
                    // The placeholder becomes the count, and the comma after the last entry is
                    // dropped. With no pictures the text stays "{listcount: 0,list: []}" because
                    // no ",]}" occurs.
                    topimgstr = topimgstr.replace(",]}", "]}").replace("##num##", String.valueOf(pnum));
                    // The pager and the "n of total" counters are only built when there is at
                    // least one picture, which also keeps listViews non-empty in initIntroduceUI.
                    if (pnum > 0){
                        getWelcomePages();
                        TotalImgTv.setText(String.valueOf(pnum));
                        NowImgTv.setText("1");
                    }
                    prodname = prac.getString("name1");
                    prodname2 = prac.getString("name2");
                    // Trailing zeros are stripped for the cart price, so "12.00" becomes "12" and
                    // "10.0" becomes "10", while "12.05" stays as it is.
                    pricecar = prac.getString("price").replaceAll("\\.0+$", "");
                    // The unit price for the button totals is parsed from the stripped string, so
                    // "12.00" yields 12.
                    price = new BigDecimal(pricecar);
                    Price.setText("¥" + pricecar);
                    // The main picture "pic" is kept apart from pic1 to pic6 and is what the cart
                    // request sends as the image.
                    prodimg = prac.getString("pic");
                    Log.i("tracer",topimgstr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getWelcomePages() {
        // Takes the JSON text built in getInfo, not a URL.
        String url = topimgstr;
        try {
            JSONObject jsonObject = new JSONObject(url);
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            // The array is re-serialized so that Gson can map each entry to an Index. A JSON error
            // is ignored and leaves the pager as it was.
            mIntroduceUrlList = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<Index>>() {
            }.getType());
            initIntroduceUI();
        } catch (JSONException e) {
        }
    }

    private void initIntroduceUI() {
        // Every call starts a new page list and sets a new adapter, so a repeat getInfo replaces
        // the old pages instead of adding to them.
        listViews = new ArrayList<View>();
        // create view
        for (int i = 0; i < mIntroduceUrlList.size(); i++) {
            View view2 = View.inflate(this, R.layout.layout_imageview, null);
            ImageView viewimg = (ImageView)view2.findViewById(R.id.pimg);
            // Each page's image is loaded asynchronously from the application's Domain prefix plus
            // the entry's pic name.
            ImageLoader.getInstance().displayImage(RecommentGuestApplication.Domain + mIntroduceUrlList.get(i).pic, viewimg, ImageLoadOptions.getOptions());

            listViews.add(view2);
        }

        // set adapter
        viewPager = (ViewPager) findViewById(R.id.v_Pager);
        MyPagerAdapter mAdapter = new MyPagerAdapter(listViews);
        viewPager.setAdapter(mAdapter);
        viewPager.setCurrentItem(0);
        listViews.get(0);

        viewPager.setOnPageChangeListener(new OnPageChangeListener() {
            private int mCurrentPos = 0;

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            // 滑动切换图片
            @Override
            public void onPageSelected(final int pos) {
                mCurrentPos = pos;
                // Pager positions start at 0 and the counter starts at 1, so selecting position 2
                // shows "3".
                NowImgTv.setText(String.valueOf(pos + 1));
            }

        });
    }

    private void addShopCar(String id,String name1, String name2, String image,String number, final String isbuy){
        // Sends the key, the product or kit id, both names, the image and the quantity text.
        RequestParams params = new RequestParams();
        params.put("key", mApplication.getString(RecommentGuestApplication.KEY_FOR_MELVIVIA));
        params.put("id", id);
        params.put("name1", name1);
        params.put("name2", name2);
        params.put("image", image);
        params.put("number", number);
        HttpRequest.getwy(Config.API_ADDSHOPPINGCART, params, new HttpResponseHandler(this) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                try {
                    if (response.getString("result").equals("true")){
                        // Every shown caller passes "", so a successful add takes the else branch.
                        if (isbuy == "1"){
                            Intent it = new Intent();
                            it.setClass(ProdDetailActivity.this, ShopCarActivity.class);
                            startActivity(it);
                        }else{
                            // ProdNum here is the page's quantity field, even when the add comes
                            // from a dialog row, so the ball always starts there and shows that
                            // field's text.
                            add(ProdNum);
                            getCar();
                        }

                    }else
                        showCustomToast("添加到购物车失败");
                } catch (JSONException e) {
                    e.printStackTrace();
                    showCustomToast("添加到购物车错误");
                }
            }

        });
    }
    /**
     * Pages are prebuilt views held in a fixed list. instantiateItem attaches the view and returns
     * the view itself as the page key, which is why isViewFromObject compares by identity and
     * destroyItem removes the view at that position.
     */
    private class MyPagerAdapter extends PagerAdapter {

        private List<View> mListView;

        private MyPagerAdapter(List<View> list) {
            mListView = list;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewGroup) container).removeView(mListView.get(position));
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            return mListView.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewGroup) container).addView(mListView.get(position), 0);
            return mListView.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            // Returning null means no pager state is saved, so the pages are rebuilt from the next
            // getInfo response.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }
    }
    /**
     * @param view
     * 动画起点所在的view
     */
    public void add(View view) {
        int[] startLocation = new int[2];// 一个整型数组，用来存储按钮的在屏幕的X、Y坐标
        int[] endLocation = new int[2];// 一个整型数组,用来存储购物车在屏幕中的X、Y坐标
        // Both locations are window coordinates, so the ball flies between two points measured in
        // the same space.
        view.getLocationInWindow(startLocation);// 这是获取购买按钮的在屏幕的X、Y坐标。（动画开始的坐标）
        gouwuche.getLocationInWindow(endLocation); //这是获取购物车的在屏幕的X、Y坐标（动画结束的坐标）

        PointF startPoint;
        PointF endPoint;
        PointF controllPoint;
        //动画图片的开始坐标
        startPoint = new PointF();
        //动画图片的结束坐标
        endPoint = new PointF();
        //动画图片的控制点坐标
        controllPoint = new PointF();
        startPoint.x = startLocation[0];
        startPoint.y = startLocation[1];
        endPoint.x = endLocation[0];
        endPoint.y = endLocation[1];
        // The control point takes the cart's x and the start's y, so the path first runs level and
        // then bends toward the cart. Example: start (100, 900) and end (600, 1700) give a control
        // point of (600, 900).
        controllPoint.x = endPoint.x;
        controllPoint.y = startPoint.y;
        //下面就是一个路径动画，从开始到结束的两点。

        final FakeAddImageView imageView = new FakeAddImageView(this);// 这个是小球对象
        // The ball must be added before getLayoutParams is read below, since a view gets layout
        // params only when it is added to a parent.
        main_layout.addView(imageView);// 这里是将小球的实例，放入到动画的ViewGroup中

        imageView.setBackgroundResource(R.drawable.redr); //设置小球的显示样式
        imageView.setWidth(16);
        imageView.setHeight(16);
        // The ball shows the quantity being added.
        imageView.setText(ProdNum.getText().toString());
        imageView.setTextColor(Color.WHITE);
        imageView.setTextSize(14);
        imageView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        // The layout params size from the dimension resource is what the parent lays out,
        // replacing the pixel sizes given above.
        imageView.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.item_dish_circle_size);
        imageView.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.item_dish_circle_size);
        imageView.setVisibility(View.VISIBLE);
        // ObjectAnimator sets the "mPointF" property through a matching setter on the ball, found
        // by reflection, and the evaluator supplies the curve points between start and end.
        final ObjectAnimator addAnimator = ObjectAnimator.ofObject(imageView, "mPointF",
                new BezierTypeEvaluator(controllPoint), startPoint, endPoint);   //沿贝塞尔曲线从开始坐标移动到结束坐标，控制点决定路径。
        addAnimator.setInterpolator(new AccelerateInterpolator());//设置差值器
        addAnimator.addListener(new Animator.AnimatorListener() {//设置监听，这里只处理开始与结束。
            @Override
            public void onAnimationStart(Animator animation) {
                imageView.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                imageView.setVisibility(View.GONE);
                // The ball is removed once it lands, so repeated adds do not leave views in the
                // layout.
                main_layout.removeView(imageView);
            }
            @Override
            public void onAnimationCancel(Animator animation) {

            }
            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        ObjectAnimator objectAnimatorX = new ObjectAnimator();
        // The cart icon bounces from 60% to full size on both axes.
        objectAnimatorX = ObjectAnimator.ofFloat(gouwuche, "scaleX", 0.6f, 1f);
        ObjectAnimator objectAnimatorY = new ObjectAnimator();
        objectAnimatorY = ObjectAnimator.ofFloat(gouwuche, "scaleY", 0.6f, 1f);
        objectAnimatorX.setInterpolator(new AccelerateInterpolator());
        objectAnimatorY.setInterpolator(new AccelerateInterpolator());
        AnimatorSet set = new AnimatorSet();
        // The two scale animations run together, after the flight ends; they keep the default
        // animator duration because only the flight gets 800 ms.
        set.play(objectAnimatorX).with(objectAnimatorY).after(addAnimator);//组合动画方法。

        addAnimator.setDuration(800);// 动画的执行时间
        set.start();// 动画的开始执行：小球飞行之后购物车缩放。

    }
    // 加入收藏
    private void CollProd(){
        // Adds the product to the collection by id.
        RequestParams params = new RequestParams();
        params.put("key", mApplication.getString(RecommentGuestApplication.KEY_FOR_MELVIVIA));
        params.put("id", id);
        HttpRequest.get(Config.API_GET_COLLADD, params, new HttpResponseHandler(this) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                try {
                    if (response.getString("result").equals("true")){
                        showCustomToast("成功加入收藏！");
                        // On success the details are fetched again, so getInfo swaps the icon and
                        // the click handler to the collected state.
                        getInfo();
                    }else
                        showCustomToast("添加到收藏失败");
                } catch (JSONException e) {
                    e.printStackTrace();
                    showCustomToast("添加到收藏错误");
                }
            }
        });
    }
    // 取消收藏
    private void CancelCollProd(){
        // Removes the product from the collection by id.
        RequestParams params = new RequestParams();
        params.put("key", mApplication.getString(RecommentGuestApplication.KEY_FOR_MELVIVIA));
        params.put("id", id);
        HttpRequest.get(Config.API_GET_COLLDEL, params, new HttpResponseHandler(this) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                try {
                    if (response.getString("result").equals("true")){
                        showCustomToast("成功取消收藏！");
                        // The re-fetch turns the icon back to the uncollected state and sets the
                        // click to add again.
                        getInfo();
                    }else
                        showCustomToast("取消收藏失败");
                } catch (JSONException e) {
                    e.printStackTrace();
                    showCustomToast("取消收藏错误");
                }
            }
        });
    }
    // 购物车数
    private void getCar(){
        // Only the key is sent; the server returns the whole cart.
        RequestParams params = new RequestParams();
        params.put("key", mApplication.getString(RecommentGuestApplication.KEY_FOR_MELVIVIA));
        HttpRequest.getwy(Config.API_SHOPPINGCART, params, new HttpResponseHandler(this) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                try {
                    // The local table is emptied before the rows are written, so it mirrors the
                    // server list. The update branch is then reached only when one response lists
                    // the same productid twice.
                    myDB.delete("shopcar",null);
                    int countnum = response.getInt("listcount");
                    if (countnum > 0) {
                        JSONArray list = response.getJSONArray("list");
                        for ( int i = 0; i < list.length(); i++ ){
                            JSONObject prac = list.getJSONObject(i);
                            Log.i("traceraa",String.valueOf(i)+"tracer:"+prac.getString("name1"));
                            // The product id is escaped as an SQL string literal before it goes
                            // into the selection.
                            c = myDB.query("shopcar", "pid=" + DatabaseUtils.sqlEscapeString(prac.getString("productid")));
                            if (c.getCount() == 0){
                                ContentValues values2 = new ContentValues();
                                values2.put("pid", prac.getString("productid"));
                                values2.put("prodname", prac.getString("name1"));
                                values2.put("prodname_en", prac.getString("name2"));
                                values2.put("prodimg", prac.getString("image"));
                                // Price is stored as 0 here; the id, names, image, quantity and kit
                                // fields come from the server.
                                values2.put("price", 0);
                                values2.put("prodnum", prac.getString("number"));
                                values2.put("beizhu", "");
                                values2.put("issel", "1");
                                values2.put("tz", prac.getString("tz"));
                                values2.put("tzname", prac.getString("tzname"));
                                myDB.insert("shopcar", values2);
                                c.close();
                                // After each insert all rows are summed again. Example: quantities
                                // 2 and 3 show "5", while 2 and 150 make 152 and show "99+".
                                c = myDB.query("shopcar", "");
                                int carnum = 0;
                                if (c.getCount() > 0) {
                                    while (c.moveToNext()) {
                                        carnum += Integer.valueOf(c.getString(c.getColumnIndex("prodnum")));
                                    }
                                }
                                if (carnum == 0)
                                    CarNumTv.setVisibility(View.GONE);
                                else{
                                    CarNumTv.setVisibility(View.VISIBLE);
                                    if (carnum > 99)
                                        CarNumTv.setText("99+");
                                    else
                                        CarNumTv.setText(String.valueOf(carnum));
                                }
                            }else{
                                ContentValues values3 = new ContentValues();
                                values3.put("prodnum", Integer.valueOf(prac.getString("number")));
                                // A repeated productid takes the quantity of its later entry
                                // instead of adding to the earlier one.
                                myDB.update("shopcar",values3,"pid="+DatabaseUtils.sqlEscapeString(prac.getString("productid")));
                                c.close();
                                c = myDB.query("shopcar", "");
                                int carnum = 0;
                                if (c.getCount() > 0) {
                                    while (c.moveToNext()) {
                                        carnum += Integer.valueOf(c.getString(c.getColumnIndex("prodnum")));
                                    }
                                }
                                if (carnum == 0)
                                    CarNumTv.setVisibility(View.GONE);
                                else{
                                    CarNumTv.setVisibility(View.VISIBLE);
                                    if (carnum > 99)
                                        CarNumTv.setText("99+");
                                    else
                                        CarNumTv.setText(String.valueOf(carnum));
                                }
                            }
                            // This closes whichever cursor the branch last opened, the re-query
                            // over all rows.
                            c.close();
                        }
                        // After the loop the badge is shown whenever the server count is positive,
                        // even if the summed quantity hid it.
                        CarNumTv.setVisibility(View.VISIBLE);
                    }else
                        CarNumTv.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    // 获取套组列表
    private void getTz() {
        // Asks for the first page of kits for this product. The dialog opens only when the count
        // is positive, so an empty list leaves the page unchanged.
        RequestParams params = new RequestParams();
        params.put("Id", id);
        params.put("pageno","0");
        HttpRequest.get(Config.API_GET_CPTZ, params, new HttpResponseHandler(this) {

            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                try {
                    int countnum = response.getInt("listcount");
                    if (countnum > 0) {
                        // Stored in the field because Pay reads the kits from there.
                        tzlist = response.getJSONArray("list");
                        Pay();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    // 套组产品列表
    private void getTzProd(String id,final LinearLayout viewprod) {
        // Each response appends one row per product to the container passed in. The call is
        // asynchronous, so a dialog row fills in after it has been shown.
        RequestParams params = new RequestParams();
        params.put("Id", id);
        HttpRequest.get(Config.API_GET_CPTZXQ, params, new HttpResponseHandler(this) {

            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                try {
                    int countnum = response.getInt("listcount");
                    if (countnum > 0) {
                        JSONArray list = response.getJSONArray("list");
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject prac = list.getJSONObject(i);
                            LinearLayout view = (LinearLayout) View.inflate(ProdDetailActivity.this, R.layout.layout_tz_cp_item, null);
                            TextView Name1 = (TextView) view.findViewById(R.id.name1);
                            Name1.setText(prac.getString("name1"));
                            TextView Name2 = (TextView) view.findViewById(R.id.name2);
                            // The model text comes from the "typeen" value after a fixed label.
                            Name2.setText("适用机型：" + prac.getString("typeen"));
                            viewprod.addView(view);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    // 显示已有套组
    public void Pay() {
        // prodnum is one counter shared by every row in this dialog and by the main page's plus
        // and minus buttons. It is reset to 1 each time the dialog opens, and each row's plus and
        // minus first take it from that row's own field.
        prodnum = 1;
        // Because an EditText is the dialog's view and FLAG_ALT_FOCUSABLE_IM is cleared, the soft
        // keyboard can open for the quantity fields in the rows.
        AlertDialog dlg2 = new AlertDialog.Builder(ProdDetailActivity.this).create();
        dlg2.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        final EditText editText = new EditText(this);
        dlg2.setView(editText);
        dlg2.show();
        // 在show和setContentView之间
        final Window window2 = dlg2.getWindow();
        dlg2.setCanceledOnTouchOutside(true);
        window2.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window2.getAttributes();
        // Full width, height fitted to content, anchored at the bottom and entering with the
        // bottomToTop style.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window2.setAttributes(lp);
        window2.setContentView(R.layout.dialog_tz_show);

        window2.setGravity(Gravity.BOTTOM);
        window2.setWindowAnimations(R.style.bottomToTop);
        LinearLayout TzList = (LinearLayout)window2.findViewById(R.id.tz_list);
        // One row is inflated per kit. A kit whose JSON fails to read is skipped and the loop goes
        // on.
        for (int i = 0; i < tzlist.length(); i++) {
            try {
                JSONObject prac = tzlist.getJSONObject(i);
                final String tid = prac.getString("id");
                final String tname = prac.getString("name");
                final LinearLayout view = (LinearLayout) View.inflate(ProdDetailActivity.this, R.layout.layout_tz_item, null);
                tzcpLL = (LinearLayout)view.findViewById(R.id.prod_ll);
                // The current row's own container is passed in, so the asynchronous product list
                // fills that row and not the last one.
                getTzProd(prac.getString("id"),tzcpLL);
                TextView TzName = (TextView)view.findViewById(R.id.tzname2);
                TzName.setText(prac.getString("name"));
                // This local field shadows the page's ProdNum, so the row's listeners read and
                // write the row's own quantity field.
                final EditText ProdNum = (EditText)view.findViewById(R.id.prodnum_ev);
                ImageView ProdAdd = (ImageView)view.findViewById(R.id.jia_iv);
                ProdAdd.setOnClickListener(new OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        prodnum = TextUtils.isEmpty(ProdNum.getText()) ? 0 : Integer.valueOf(ProdNum.getText().toString());
                        // The row quantity stops at 1000: 999 becomes 1000, and a further tap
                        // leaves 1000.
                        if (prodnum < 1000) {
                            prodnum += 1;
                            ProdNum.setText(String.valueOf(prodnum));
                        }
                    }
                });
                ImageView ProdJian = (ImageView)view.findViewById(R.id.jian_iv);
                ProdJian.setOnClickListener(new OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        prodnum = TextUtils.isEmpty(ProdNum.getText()) ? 0 : Integer.valueOf(ProdNum.getText().toString());
                        // The row quantity does not go below 1: 2 becomes 1, and a further tap
                        // leaves 1.
                        if (prodnum > 1) {
                            prodnum -= 1;
                            ProdNum.setText(String.valueOf(prodnum));
                        }
                    }
                });
                final Button BuyRL2 = (Button)view.findViewById(R.id.addcar_btn);
                BuyRL2.setOnClickListener(new OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // Adds the kit by its id and name with the row's quantity and an empty
                        // second name and image. The dialog closes at once, without waiting for
                        // the response.
                        addShopCar(tid,tname,"","",ProdNum.getText().toString(),"");
                        dlg2.cancel();
                    }});
                TzList.addView(view);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        // Details and badge are reloaded on every return, so collection, price and cart count
        // follow changes made on other screens.
        getInfo(); //重新加载数据
        getCar();
        super.onResume();
    }

}
