package android.pattern;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * Subclasses inflate their layout into mView and then call super.onCreateView, which runs init,
 * initViews and initEvents on it.
 */
public abstract class BaseFragment extends Fragment {

	protected View mView;
	protected LayoutInflater mInflater;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mInflater = inflater;
		init();
		initViews();
		initEvents();
		return mView;
	}

	protected abstract void init();

	protected abstract void initViews();

	protected abstract void initEvents();

	public View findViewById(int id) {
		return mView.findViewById(id);
	}

	protected void showCustomToast(String text) {
		Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
	}
}
