/*
 * Runs the home screen: login and logout, the chosen city, a looping banner pager of news items
 * with dot indicators, and six image entries that open feature screens. Each onResume posts the
 * chosen city to the home-banner URL. A successful response is sorted and wrapped in size+2 pager
 * pages, with one helper page at each end, so paging wraps around. A Handler message advances the
 * pager every 5 seconds, and onPageSelected maps helper pages back to real ones and moves the
 * dots. A one-shot location listener sets locatedCity, which decides whether the hidden-danger
 * entry opens.
 */
package com.fendetro.zs119.guizhou.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.guizhou.IndexActivity;
import com.fendetro.zs119.guizhou.ItotemBaseFragment;
import com.fendetro.zs119.guizhou.R;
import com.fendetro.zs119.guizhou.activity.CityPickerActivity;
import com.fendetro.zs119.guizhou.activity.ggtz.GgtzMainActivity;
import com.fendetro.zs119.guizhou.activity.klxf.XfxtMainActivity;
import com.fendetro.zs119.guizhou.activity.login.LoginActivity;
import com.fendetro.zs119.guizhou.activity.onekeysos.OneKeySOSHomeActivity;
import com.fendetro.zs119.guizhou.activity.xfzx.XfzxMainActivity;
import com.fendetro.zs119.guizhou.activity.yhkp.YhkpHelpActivity;
import com.fendetro.zs119.guizhou.activity.yhkp.YhkpTypeActivity;
import com.fendetro.zs119.guizhou.activity.yjts.YjtsStartActivity;
import com.fendetro.zs119.guizhou.bean.DangerBean;
import com.fendetro.zs119.guizhou.bean.NewsBean;
import com.fendetro.zs119.guizhou.bean.NewsBeanData;
import com.fendetro.zs119.guizhou.util.ProgressDialogUtil;
import com.fendetro.zs119.guizhou.util.UrlUtil;
import com.fendetro.zs119.guizhou.view.HomeHeaderView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.apache.http.Header;

/**
 * Acts as its own page-change listener for the banner pager, so page mapping and dot updates live
 * in onPageSelected below.
 */
public class GzxfHomeFragment extends ItotemBaseFragment implements
		ViewPager.OnPageChangeListener {

	/**
	 * Stays null until a response with a data list arrives, and onResume checks it to restart auto
	 * paging; once set, it holds the sorted list in the same order as the pages.
	 */
	private ArrayList<NewsBeanData> mNewsBeans = null;

	private TextView login_status_text;
	private TextView province_text;

	private ViewPager index_viewpager;
	private LinearLayout layout_dot;
	private TextView gzxf_title;

	private DisplayImageOptions options;

	private Handler autoHandler;
	private static final int AUTO_CHANGE_PAGER = 10;
	/**
	 * Pager index of the current page; 1 is the first real item because page 0 is the wrap-around
	 * helper.
	 */
	private int tempPosition = 1;
	private View rootView;
	private String addr; // 地址

	private ArrayList<HomeHeaderView> mListViews;
	private HomePagerAdapter homeAdatper;

	private ImageView flzx_item_img_01;
	private ImageView flzx_item_img_02;
	private ImageView flzx_item_img_03;
	private ImageView flzx_item_img_11;
	private ImageView flzx_item_img_12;
	private ImageView flzx_item_img_13;
	private IndexActivity mIndexActivity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater
				.inflate(R.layout.gzxf_home_fragment_layout, null, false);
		// Reset on every view creation, so a rebuilt view starts auto paging from the first real
		// item.
		tempPosition = 1;
		return rootView;
	}

	@Override
	public void onPause() {
		// Drops the pending auto-page message so paging stops while hidden; onResume queues it
		// again once banner data exists.
		autoHandler.removeMessages(AUTO_CHANGE_PAGER);
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		// Also covers the case where no non-null fix arrived, since the listener only unregisters
		// itself after one.
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(myListener);
		}
		super.onDestroyView();
	}

	@Override
	protected void initView() {
		login_status_text = (TextView) rootView
				.findViewById(R.id.login_status_text);
		province_text = (TextView) rootView.findViewById(R.id.province_text);
		gzxf_title = (TextView) rootView.findViewById(R.id.gzxf_title);
		// A null or empty user id means logged out, so the label offers login; otherwise it offers
		// logout.
		if (spUtil.getUserId() != null
				&& (!"".equalsIgnoreCase(spUtil.getUserId()))) {
			login_status_text.setText("注销");
		} else {
			login_status_text.setText("登录");
		}
		province_text.setText(spUtil.getChoiceCity());

		flzx_item_img_01 = (ImageView) rootView
				.findViewById(R.id.flzx_item_img_01);
		flzx_item_img_02 = (ImageView) rootView
				.findViewById(R.id.flzx_item_img_02);
		flzx_item_img_03 = (ImageView) rootView
				.findViewById(R.id.flzx_item_img_03);
		flzx_item_img_11 = (ImageView) rootView
				.findViewById(R.id.flzx_item_img_11);
		flzx_item_img_12 = (ImageView) rootView
				.findViewById(R.id.flzx_item_img_12);
		flzx_item_img_13 = (ImageView) rootView
				.findViewById(R.id.flzx_item_img_13);

		index_viewpager = (ViewPager) rootView
				.findViewById(R.id.index_viewpager);
		layout_dot = (LinearLayout) rootView.findViewById(R.id.layout_dot);
	}

	private DangerBean dangerBean;
	private LocationClient mLocationClient;// 声明LocationClient类
	private String locatedCity = "";// 判断定位成功的市级地址

	@Override
	protected void initData() {
		dangerBean = new DangerBean();
		// The client belongs to the activity and may be null, in which case no fix arrives and
		// locatedCity stays "".
		mLocationClient = IndexActivity.mLocationClient;
		if (mLocationClient != null) {
			mLocationClient.registerLocationListener(myListener); // 注册监听函数
		}

		gzxf_title.getPaint().setFakeBoldText(true);
		// The default banner image is shown while loading, for an empty URI and on failure, and
		// images are cached on disk.
		options = new DisplayImageOptions.Builder().cacheOnDisc()
				.showImageForEmptyUri(R.drawable.big_pic_default)
				.showImageOnFail(R.drawable.big_pic_default)
				.showStubImage(R.drawable.big_pic_default).build();
		// Only created once, so a rebuilt view keeps the same handler; each AUTO_CHANGE_PAGER
		// message queues the next one, forming a 5-second loop until its messages are removed.
		if (autoHandler == null) {
			autoHandler = new Handler() {
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case AUTO_CHANGE_PAGER:
						// With 3 items (pages 0..4) on page 3, this moves to helper page 4, and
						// onPageSelected then jumps to page 1 and sets tempPosition back to 1.
						tempPosition++;
						index_viewpager.setCurrentItem(tempPosition, true);
						autoHandler.sendEmptyMessageDelayed(AUTO_CHANGE_PAGER,
								5000);
						break;
					default:
						break;
					}

				};
			};
		}
	}

	@Override
	protected void setListener() {
		// The picker is tagged from "home"; onResume re-reads the chosen city, so the label and
		// banner request follow a new choice on return.
		province_text.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("from", "home");
				intent.setClass(mContext, CityPickerActivity.class);
				mContext.startActivity(intent);
			}
		});
		login_status_text.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A non-empty user id shows a logout confirmation; without one, the login screen
				// opens.
				if (!TextUtils.isEmpty(spUtil.getUserId())) {
					AlertDialog.Builder buidler = new AlertDialog.Builder(mContext);
					buidler.setTitle("注销登录")
							.setMessage("是否确认注销登录？")
							.setPositiveButton("注销",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											// Logout clears the stored phone and user id and the
											// upload flag, then asks the hosting IndexActivity to
											// reset its person info, so that activity must be an
											// IndexActivity.
											spUtil.setRegisterPhone("");
											login_status_text.setText("登录");
											spUtil.setUserId("");
											spUtil.setIsUploadBaiduUserIdScuccess(false);
											mIndexActivity = (IndexActivity) getActivity();
											mIndexActivity
													.resetPersonMsg();
										}
									})
							.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									});
					buidler.create().show();
				} else {
					mContext.startActivity(new Intent(mContext,
							LoginActivity.class));
				}
			}
		});

		flzx_item_img_01.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				startActivity(new Intent(getActivity(), XfzxMainActivity.class));

			}
		});

		flzx_item_img_02.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				startActivity(new Intent(getActivity(),
						GgtzMainActivity.class));

			}
		});

		flzx_item_img_03.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				MobclickAgent.onEvent(mContext, "YinHuanKuaiPai");

				// When the stored help flag is "true", a Beijing location skips the help screen
				// and opens the type screen directly.
				if ("true".equals(spUtil.getYhkpHelp1())) {
					if (locatedCity.equals("北京市")) {
						startActivity(new Intent(getActivity(),
								YhkpTypeActivity.class));
					} else if (locatedCity.equals("定位失败")) {
						ToastAlone.show(getActivity(), "未检测到您当前的位置,请稍后重试");
					} else {
						ToastAlone.show(getActivity(), "您所在的地区不支持次功能");
					}
					return;
				}

				// locatedCity is "" until a fix arrives, so an early tap falls to the
				// unsupported-region toast.
				if (locatedCity.equals("北京市")) {
					Intent itent = new Intent();
					itent.putExtra("from", 0);
					itent.setClass(mContext, YhkpHelpActivity.class);
					mContext.startActivity(itent);

				} else if (locatedCity.equals("定位失败")) {
					ToastAlone.show(getActivity(), "未检测到您当前的位置,请稍后重试");
				} else {
					ToastAlone.show(getActivity(), "您所在的地区不支持次功能");
				}
			}
		});

		flzx_item_img_11.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				startActivity(new Intent(getActivity(), XfxtMainActivity.class));

			}
		});

		flzx_item_img_12.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// One-key SOS needs a stored user id; without one only a toast is shown.
				if (!TextUtils.isEmpty(spUtil.getUserId())) {
					startActivity(new Intent(getActivity(),
							OneKeySOSHomeActivity.class));
				} else {
					ToastAlone.show(getActivity(), "登陆后可继续操作");
				}

			}
		});

		flzx_item_img_13.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				startActivity(new Intent(getActivity(), YjtsStartActivity.class));

			}
		});

	}

	/**
	 * 实现定位实现方法
	 */
	BDLocationListener myListener = new BDLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation poiLocation) {
			LogUtil.w("cxm", "onReceiveLocation");
			// Each non-null fix writes coordinates and address into dangerBean; an empty address
			// becomes the failure marker, so the click handlers can tell a failed fix from no fix
			// yet.
			if (poiLocation != null) {// 非空判断
				dangerBean.setLatitude((poiLocation.getLatitude()) + "");
				dangerBean.setLongitude(poiLocation.getLongitude() + "");
				dangerBean.setAddr(poiLocation.getAddrStr() + "");
				addr = poiLocation.getAddrStr();
				if (TextUtils.isEmpty(addr)) {
					addr = "定位失败";
				}
				dangerBean.setAddr(addr);

				// 按指定字符串切割字符
				if (("定位失败").equals(addr)) {
					locatedCity = "定位失败";
				} else if (addr.length() > 5) {
					// The first three characters are taken as the city, e.g. an address starting
					// "北京市" gives "北京市". Addresses of five characters or fewer leave locatedCity
					// unchanged.
					locatedCity = addr.substring(0, 3);
				}
				// Only the first non-null fix is used; later updates no longer reach this
				// fragment.
				mLocationClient.unRegisterLocationListener(myListener); // 取消注册监听函数
			}

		}

		@Override
		public void onReceivePoi(BDLocation location) {

		}

	};

	/**
	 * Rebuilds the indicator from scratch with one dot per item, so repeated responses do not
	 * stack extra dots; len 0 leaves the row empty.
	 */
	private void addPaiDotView(int len) {

		layout_dot.removeAllViews();
		LinearLayout.LayoutParams lyp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		lyp.setMargins(6, 0, 6, 0);
		for (int i = 0; i < len; i++) {
			ImageView imageView = new ImageView(mContext);
			imageView.setLayoutParams(lyp);
			imageView.setImageResource(R.drawable.pager_selector_dot);
			layout_dot.addView(imageView);
		}

	}

	/**
	 * 设置小圆点指示图片
	 * 
	 * @param position
	 */

	private void setCurrentDot(int position) {
		// The current dot is the only one set disabled, and the pager_selector_dot drawable draws
		// it from that state; a position outside 0..count-1 leaves every dot enabled.
		int length = layout_dot.getChildCount();
		ImageView imageView = null;
		for (int i = 0; i < length; i++) {
			imageView = (ImageView) layout_dot.getChildAt(i);

			if (i == position) {
				imageView.setEnabled(false);
			} else {
				imageView.setEnabled(true);
			}

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		province_text.setText(spUtil.getChoiceCity());
		if (spUtil.getUserId() != null
				&& (!"".equalsIgnoreCase(spUtil.getUserId()))) {
			login_status_text.setText("注销");
		} else {
			login_status_text.setText("登录");
		}
		// The banner is re-requested on every resume, so it reflects the city chosen most
		// recently.
		getIsPostion();
		// Before the first successful response there are no pages, so no auto-page message is
		// queued.
		if (mNewsBeans != null) {
			autoHandler.sendEmptyMessageDelayed(AUTO_CHANGE_PAGER, 5000);
		}
	}

	/**
	 * 获取首页动态图
	 */
	private void getIsPostion() {
		final ProgressDialogUtil dialogUtil = new ProgressDialogUtil(
				getActivity());
		RequestParams params = new RequestParams();
		// The request is keyed by the stored chosen city, not the located one.
		params.put("addr", spUtil.getChoiceCity());
		asyncHttpClient.post(UrlUtil.getHomePostion(), params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						// The dialog shown here is dismissed in onFinish, which runs after either
						// success or failure.
						dialogUtil.showProgressDialog();
					}

					@SuppressWarnings("deprecation")
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String response) {

						LogUtil.v("cxm", "getIsPostion==" + response);
						Gson gson = new Gson();
						NewsBean result = null;
						Type newsBeanType = new TypeToken<NewsBean>() {
						}.getType();
						try {
							result = gson.fromJson(response, newsBeanType);
						} catch (JsonSyntaxException e1) {
							e1.printStackTrace();
						}
						// Unparseable JSON leaves result null and a result of "0" counts as
						// failure; both show the loading-fail toast and leave the old banner in
						// place.
						if (result != null && (!"0".equals(result.getResult()))) {
							ArrayList<NewsBeanData> newsBeans = result.getData();
							if (newsBeans != null) {
								mNewsBeans = newsBeans;
								InitViewPager(newsBeans);
								addPaiDotView(newsBeans.size());
								setCurrentDot(0);
								// An empty list still builds the two helper pages but queues no
								// paging, and onPageSelected returns early for it.
								if (!newsBeans.isEmpty()) {
									// 只保留一条自动翻页消息
									autoHandler.removeMessages(AUTO_CHANGE_PAGER);
									autoHandler.sendEmptyMessageDelayed(
											AUTO_CHANGE_PAGER, 5000);
								}
							}
						} else {
							ToastAlone.show(mContext, R.string.loading_fail);
						}
					}

					@SuppressWarnings("deprecation")
					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable error, String content) {
						super.onFailure(statusCode, headers, error, content);
						ToastAlone.show(mContext, "获取数据失败");
					}

					@Override
					public void onFinish() {
						super.onFinish();
						dialogUtil.dismissProgressDialog();
					}

				});
	}

	/**
	 * 初始化ViewPager
	 * 
	 */
	private void InitViewPager(ArrayList<NewsBeanData> newsBeans) {

		// Builds one HomeHeaderView per page; pages are blank until onPageSelected gives them bean
		// data.
		mListViews = new ArrayList<HomeHeaderView>();
		// Orders items by listorder descending, then createtime descending; a non-numeric
		// listorder or createtime throws NumberFormatException from the sort.
		Collections.sort(newsBeans, new Comparator<NewsBeanData>() {

			@Override
			public int compare(NewsBeanData lhs, NewsBeanData rhs) {
				int lhs_order = Integer.parseInt(lhs.listorder);
				int rhs_order = Integer.parseInt(rhs.listorder);
				if (lhs_order > rhs_order)
					return -1;
				else if (lhs_order < rhs_order)
					return 1;
				else if (Long.parseLong(lhs.createtime) > Long
						.parseLong(rhs.createtime))
					return -1;
				else if (Long.parseLong(lhs.createtime) < Long
						.parseLong(rhs.createtime))
					return 1;
				else
					return 0;
			}
		});

		// Two extra pages wrap around: for items a, b, c the pages are c', a, b, c, a', where page
		// 0 shows the last item and page 4 shows the first.
		int length = newsBeans.size() + 2;
		for (int i = 0; i < length; i++) {

			HomeHeaderView headerView = new HomeHeaderView(mContext,
					imageLoader, options);
			mListViews.add(headerView);
		}

		// The adapter takes its page count from mListViews, so the list must be built before this
		// call.
		index_viewpager.setAdapter(new HomePagerAdapter(newsBeans));
		// 监听
		index_viewpager.setOnPageChangeListener(this);
		// Starts on page 1, the first real item, so a backward swipe is possible at once.
		if (!newsBeans.isEmpty()) {
			index_viewpager.setCurrentItem(1);
		}
	}

	public class HomePagerAdapter extends PagerAdapter {
		private ArrayList<NewsBeanData> tPictures = new ArrayList<NewsBeanData>();

		public HomePagerAdapter(ArrayList<NewsBeanData> newsBeans) {
		}

		public void addData(ArrayList<NewsBeanData> pics) {
			tPictures.clear();
			tPictures.addAll(pics);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// Counts the helper pages too, so this is the item count plus 2.
			return mListViews.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			// The view itself serves as the page key, which isViewFromObject matches by identity.
			container.addView(mListViews.get(position));
			return mListViews.get(position);

		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			HomeHeaderView hView = mListViews.get(position % mListViews.size());
			container.removeView(hView);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	public static ArrayList<Integer> readedItems;

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Guards the empty-list case, where only the two helper pages exist.
		if (mNewsBeans.isEmpty()) {
			return;
		}
		// Helper page 0 shows the last item and the final helper page shows the first; real page p
		// shows item p-1.
		if (position == 0) {
			mListViews.get(position).setBeanData(
					mNewsBeans.get(mNewsBeans.size() - 1));
		} else if (position == mListViews.size() - 1) {
			mListViews.get(position).setBeanData(mNewsBeans.get(0));
		} else {
			mListViews.get(position).setBeanData(mNewsBeans.get(position - 1));
		}
		// 更新ViewPager小点相应位置
		/*
		 * 下标转换方式： +1 -1 length 0 a b c a 0 b 1 c 2 a 3 1 b 4 2 c 5 3 a 6 4
		 */
		int pageIndex = position;
		// With 3 items, page 0 maps to 3 and page 4 to 1; pages 1..3 keep their index, and
		// setCurrentDot takes pageIndex-1 because dots start at 0.
		if (position == 0) {
			pageIndex = mNewsBeans.size();
		} else if (position == mNewsBeans.size() + 1) {
			pageIndex = 1;
		}
		setCurrentDot(pageIndex - 1);
		tempPosition = pageIndex;
		// 首尾的辅助页跳转到对应的真实页面
		if (position != pageIndex) {
			// Jumping without animation hides the wrap, and selecting the real page runs this
			// method again, which fills that page with the same item.
			index_viewpager.setCurrentItem(pageIndex, false);
		}
	}
}
