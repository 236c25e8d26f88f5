/*
 * A banner view: a full-size image that starts as a default picture, with a title strip over its
 * bottom edge. setBeanData shows an item's title and has the given image loader fetch its
 * thumbnail with the given options, so the loader must be initialised first.
 */
package com.fendetro.zs119.guizhou.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendetro.zs119.guizhou.R;
import com.fendetro.zs119.guizhou.bean.NewsBeanData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HomeHeaderView extends FrameLayout {
	private final ImageLoader imageLoader;
	private final DisplayImageOptions options;
	private final ImageView image;
	private final TextView title;

	public HomeHeaderView(Context context, ImageLoader imageLoader,
			DisplayImageOptions options) {
		super(context);
		this.imageLoader = imageLoader;
		this.options = options;
		image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		image.setImageResource(R.drawable.big_pic_default);
		addView(image);
		title = new TextView(context);
		title.setBackgroundColor(0x99000000);
		title.setTextColor(0xFFFFFFFF);
		// Added after the image because a FrameLayout draws children in order, which puts the
		// strip on top.
		addView(title, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
	}

	public void setBeanData(NewsBeanData bean) {
		title.setText(bean.title);
		imageLoader.displayImage(bean.thumb, image, options);
	}
}
