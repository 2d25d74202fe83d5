/*
 * Fragment base that, on attach, caches the application singleton and the host activity for
 * subclasses to use; its init hooks are empty and its touch handler returns false.
 */
package com.melvivia.shop;

import android.app.Activity;
import android.pattern.BaseFragment;
import android.view.MotionEvent;

/**
 * @描述 告诉Fragment它依附在哪个Activity上
 */
public class BaseRecommendFragment extends BaseFragment {

    protected RecommentGuestApplication mApplication;
    protected BaseRecommendActivity mActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mApplication = (RecommentGuestApplication) RecommentGuestApplication.getInstance();
        // A host that is not a BaseRecommendActivity throws ClassCastException here, so attach
        // this fragment only to such activities.
        mActivity = (BaseRecommendActivity) activity;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initEvents() {

    }

    public boolean onTouchEvent(MotionEvent event){
    	
    	return false;
    }
    
}
