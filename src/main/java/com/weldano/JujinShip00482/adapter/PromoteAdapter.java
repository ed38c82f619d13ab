/*
 * Binds a list of Promotion items to promote_item rows of a ListView. getView inflates a row only
 * when no recycled view is passed in. It keeps the row's three child views in a ViewHolder stored
 * as the row's tag. It then fills in the name and content and asks the shared Volley image loader
 * for the picture.
 */
package com.weldano.JujinShip00482.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.weldano.JujinShip00482.R;
import com.weldano.JujinShip00482.bean.Promotion;
import com.weldano.JujinShip00482.util.VolleyTool;

import java.util.List;

/**
 * 促销列表适配器：图片、名称、内容
 */
public class PromoteAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * The list is kept as passed in, and getCount and getView read it directly.
	 */
	private List<Promotion> list;

	public PromoteAdapter(Context context, List<Promotion> list) {
		this.mContext = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it follows the row's place in the list, not the item.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no row to recycle; otherwise the holder in its tag
		// saves repeated findViewById calls.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.promote_item, parent, false);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.promote_img);
			holder.name = (TextView) convertView.findViewById(R.id.promote_name);
			holder.content = (TextView) convertView.findViewById(R.id.promote_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Promotion promotion = list.get(position);
		holder.name.setText(promotion.getName());
		holder.content.setText(promotion.getContent());
		// mrt serves both as the image shown while loading and as the image shown on error.
		ImageLoader.ImageListener listener = ImageLoader.getImageListener(holder.img,
				R.drawable.mrt, R.drawable.mrt);
		// A hit in VolleyTool's in-memory cache answers at once; otherwise the picture is fetched
		// over the request queue.
		VolleyTool.getInstance(mContext).getmImageLoader().get(promotion.getPicurl(), listener);
		return convertView;
	}

	static class ViewHolder {
		ImageView img;
		TextView name;
		TextView content;
	}
}
