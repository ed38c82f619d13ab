/*
 * A product tile that shows one item's image, name and price. Only the attribute-set constructor,
 * which Android calls when the view is inflated from XML, inflates the gooditemstyle layout into
 * this view and looks up the three child views; callers then fill them through the setters. The
 * image comes from a URL through a Volley image loader, or is set to the local mrt drawable.
 */
package com.weldano.JujinShip00482.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.weldano.JujinShip00482.R;
import com.weldano.JujinShip00482.util.DensityUtil;
import com.weldano.JujinShip00482.util.VolleyTool;

public class GoodItemStyle extends RelativeLayout {
	private TextView goodName;
	private TextView goodPrice;
	private ImageView goodimg;
	private Context context;

	public GoodItemStyle(Context context) {
		super(context);
		this.context = context;
	}

	public GoodItemStyle(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.gooditemstyle, this);
		goodimg = (ImageView)findViewById(R.id.good_img);
		goodName = (TextView) findViewById(R.id.good_name);
		goodPrice = (TextView) findViewById(R.id.good_price);

		DensityUtil.setViewWH(context, goodimg, 150, 150);

	}

	public void SetImgSrc(String imgSrc) {
		// Volley shows the first drawable while the request runs and the second if it fails, so
		// both cases show mrt.
		ImageLoader.ImageListener listener = ImageLoader.getImageListener(goodimg,
				R.drawable.mrt, R.drawable.mrt);
		VolleyTool.getInstance(context).getmImageLoader()
				.get(imgSrc, listener);
	}

	public void SetImgLocation() {
		// Shows the same mrt placeholder directly, with no network request.
		goodimg.setImageResource(R.drawable.mrt);

	}

	public void SetName(String name) {
		goodName.setText(name);
	}

	public void SetPrice(String price) {
		goodPrice.setText(price);
	}
}
