/*
 * Lets an adapter view count, fetch and identify the items of a given list, and keeps the context
 * and an inflater made from it for the subclasses that build the rows.
 */
package android.pattern.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over a fixed list; subclasses write getView.
 */
public abstract class BaseArrayListAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected List<T> mDatas;
	protected LayoutInflater mInflater;

	public BaseArrayListAdapter(Context context, List<T> datas) {
		mContext = context;
		mDatas = datas;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so ids follow list order.
		return position;
	}
}
