/*
 * Hosts five tab fragments in one container and switches between them with a row of buttons. A
 * fragment is added the first time its tab is shown and after that is only hidden and shown, so
 * its views and state stay in place. The home and news tabs reload each time they come back.
 * showTab keeps the current index and the selected button in step.
 */
package com.melvivia.shop.activities;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import com.melvivia.shop.BaseRecommendActivity;
import com.melvivia.shop.R;
import com.melvivia.shop.data.HSDBHelper;
import com.melvivia.shop.fragments.HomeFragment;
import com.melvivia.shop.fragments.LinkFragment;
import com.melvivia.shop.fragments.MyFragment;
import com.melvivia.shop.fragments.NewsFragment;
import com.melvivia.shop.fragments.ProdFragment;

/**
 * The main screen: home, products, cart, product introduction and personal centre as five tabs.
 * Started with the extra "sel" = "my" it opens on the personal centre.
 */
public class MainTabActivity extends BaseRecommendActivity implements View.OnClickListener {

	/**
	 * Index i of this array pairs with index i of mFragments, so the two must stay in the same
	 * order.
	 */
	private final int[] mButtonIds = { R.id.btn_home, R.id.btn_prod, R.id.btn_news, R.id.btn_link, R.id.btn_my };
	private Fragment[] mFragments;
	/**
	 * The value -1 means no tab is showing yet, so the first showTab hides nothing.
	 */
	private int mCurrentTab = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Brings the local database's tables into place before any tab is built.
		HSDBHelper.ChkAndUpgradeMyDB(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_tab);
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		mFragments = new Fragment[] { new HomeFragment(), new ProdFragment(), new NewsFragment(), new LinkFragment(), new MyFragment() };
		for (int id : mButtonIds) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	protected void initEvents() {
		// Any other value of the extra, or none at all, opens tab 0; with "my", showTab(4) adds
		// MyFragment and selects btn_my.
		showTab("my".equals(getIntent().getStringExtra("sel")) ? 4 : 0);
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < mButtonIds.length; i++) {
			if (mButtonIds[i] == v.getId()) {
				// The matching button's position in mButtonIds becomes the tab index.
				showTab(i);
			}
		}
	}

	private void showTab(int index) {
		// Tapping the tab that is already shown does nothing, so that tab is not reloaded.
		if (index == mCurrentTab) {
			return;
		}
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		if (mCurrentTab >= 0) {
			transaction.hide(mFragments[mCurrentTab]);
		}
		Fragment fragment = mFragments[index];
		// An added fragment was hidden earlier, so it is shown again rather than added a second
		// time, which would attach it twice.
		if (fragment.isAdded()) {
			transaction.show(fragment);
			if (fragment instanceof HomeFragment) {
				((HomeFragment) fragment).reload();
			} else if (fragment instanceof NewsFragment) {
				((NewsFragment) fragment).reload();
			}
		} else {
			transaction.add(R.id.fragment_container, fragment);
		}
		transaction.commit();
		for (int i = 0; i < mButtonIds.length; i++) {
			findViewById(mButtonIds[i]).setSelected(i == index);
		}
		mCurrentTab = index;
	}
}
