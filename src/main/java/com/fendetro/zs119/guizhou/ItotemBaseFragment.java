/*
 * Base fragment that gives subclasses a context, a preferences helper, the shared image loader and
 * an HTTP client, then runs their three setup hooks in a fixed order once the host activity
 * exists.
 */
package com.fendetro.zs119.guizhou;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.fendetro.zs119.guizhou.util.SharedPreferencesUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/** Base of the app's fragments: once the view exists it calls initView, initData, setListener. */
public abstract class ItotemBaseFragment extends Fragment {
	protected SharedPreferencesUtil spUtil;
	protected Context mContext;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/** The library holds a request's handler only weakly, so a GC could drop its answer. */
	private final List<ResponseHandlerInterface> handlers = new ArrayList<ResponseHandlerInterface>();
	/**
	 * Only post is overridden, so handlers passed to get or other request methods are not kept in
	 * the list.
	 */
	protected AsyncHttpClient asyncHttpClient = new AsyncHttpClient() {
		@Override
		public RequestHandle post(String url, RequestParams params,
				ResponseHandlerInterface responseHandler) {
			handlers.add(responseHandler);
			return super.post(url, params, responseHandler);
		}
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// mContext and spUtil are null until this point, so subclasses may use them in the hooks
		// but not in constructors or field initializers.
		mContext = getActivity();
		spUtil = new SharedPreferencesUtil(mContext);
		initView();
		initData();
		setListener();
	}

	protected abstract void initView();

	protected abstract void initData();

	protected abstract void setListener();
}
