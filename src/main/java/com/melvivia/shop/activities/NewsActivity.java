/*
 * Screen that lists news items fetched from the server and links each one to its detail screen,
 * with header icons for the shopping cart and search. initViews binds the views and click
 * handlers, and initEvents then sends one GET of Config.API_GET_ZX asking for pageno 0 and
 * pagesize 50. The response's list array is parsed with Gson into News objects and shown through
 * an adapter that builds each row on demand.
 */
package com.melvivia.shop.activities;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseArrayListAdapter;
import android.pattern.util.HttpRequest;
import android.pattern.util.ImageLoadOptions;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvivia.shop.BaseRecommendActivity;
import com.melvivia.shop.Config;
import com.melvivia.shop.R;
import com.melvivia.shop.RecommentGuestApplication;
import com.melvivia.shop.data.News;
import com.melvivia.shop.prod.ShopCarActivity;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsActivity extends BaseRecommendActivity implements View.OnClickListener{
    private TextView TopTitleText;
    private ImageView ShopCarImg;
    private ImageView SearchImg;
    private LinearLayout NewsLinearLayout;
    private ListView mListView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 加载布局
        setContentView(R.layout.fragment_news);

        initViews();
        initEvents();
    }


    @Override
    protected void initViews() {
        mListView = (ListView) findViewById(R.id.result_list);
        mListView.setDividerHeight(0);
        TopTitleText = (TextView) findViewById(R.id.top_title_tv);
        TopTitleText.setText("最新活动");
        ShopCarImg = (ImageView) findViewById(R.id.shop_car_img);
        ShopCarImg.setOnClickListener(this);
        SearchImg = (ImageView) findViewById(R.id.search_img);
        SearchImg.setOnClickListener(this);

    }

    @Override
    protected void initEvents() {
        getCityList();
    }

    /**
     * 获取资讯列表
     */
    private void getCityList() {
        // Clears the old adapter, so the list shows nothing until a parsed response installs a new
        // one.
        mListView.setAdapter(null);
        RequestParams params = new RequestParams();
        params.put("pageno", "0");
        params.put("pagesize", "50");

        HttpRequest.get(Config.API_GET_ZX, params, new HttpRequest.HttpResponseHandler(this) {

            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                try {
                    response.getInt("listcount");
                } catch (Exception e) {
                }

                JSONArray list = null;
                try {
                    // A missing list array throws JSONException, which is caught below, so the
                    // screen keeps no adapter.
                    list = response.getJSONArray("list");
                    Gson gson = new Gson();
                    // Gson maps each list element to News by field name; each row uses pic, title,
                    // notice and id.
                    final List<News> TaocanList = gson.fromJson(list.toString(), new TypeToken<List<News>>(){}.getType());
                    Log.d("zheng", "size:a" + TaocanList.size());
                    BaseAdapter adapter = new BaseArrayListAdapter<News>(NewsActivity.this, TaocanList) {

                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            Log.d("zheng", "count:" + getCount());
                            final News news = getItem(position);
                            // Each call inflates a new row instead of reusing convertView, and the
                            // listeners below capture this position's news item.
                            View view = mInflater.inflate(R.layout.layout_news_list_item, parent, false);
                            TextView NewsTitle = (TextView) view.findViewById(R.id.news_title);
                            TextView NewsContent = (TextView) view.findViewById(R.id.news_content);
                            ImageView NewsImg = (ImageView) view.findViewById(R.id.news_img);
                            // news.pic is appended to Domain, so it must be a path relative to the
                            // site root.
                            ImageLoader.getInstance().displayImage(RecommentGuestApplication.Domain + news.pic, NewsImg, ImageLoadOptions.getOptions());
                            NewsTitle.setText(news.title);
                            NewsContent.setText(news.notice);
                            LinearLayout ll = (LinearLayout) view.findViewById(R.id.news_ll);
                            // The row area and the button both open NewsDetailActivity, passing
                            // the item's id under the extra key id.
                            ll.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent it = new Intent();
                                    it.putExtra("id", news.id);
                                    it.setClass(NewsActivity.this, NewsDetailActivity.class);
                                    NewsActivity.this.startActivity(it);
                                }
                            });
                            Button news_btn = (Button) view.findViewById(R.id.news_btn);
                            news_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent it = new Intent();
                                    it.putExtra("id", news.id);
                                    it.setClass(NewsActivity.this, NewsDetailActivity.class);
                                    NewsActivity.this.startActivity(it);
                                }
                            });
                            return view;
                        }

                    };
                    // Replaces the null adapter set before the request.
                    NewsActivity.this.mListView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v){
        // One Intent serves both branches; clicks on any other view fall through the switch and
        // start nothing.
        Intent it = new Intent();
        switch (v.getId()){
            case R.id.shop_car_img:
                it.setClass(this, ShopCarActivity.class);
                startActivity(it);
                break;
            case R.id.search_img:
                it.setClass(this,SearchActivity.class);
                startActivity(it);
                break;
        }

    }
}
