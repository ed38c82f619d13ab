/*
 * Binds a list of collected-shop records to rows that show each shop's name, description text and
 * a picture loaded by a single image downloader. The constructor keeps the caller's list by
 * reference and sets the downloader up once. getView then reuses recycled rows through a
 * ViewHolder stored as the row's tag, fills the text views, points the downloader at the row's
 * progress bar and starts the image load.
 */
package com.weldano.JujinShip00482.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ab.bitmap.AbImageDownloader;
import com.weldano.JujinShip00482.R;
import com.weldano.JujinShip00482.bean.ShopRecommendCollect;
import com.weldano.JujinShip00482.view.Corner;

import java.util.List;

/**
 * 推荐商店数据适配器
 */
public class MyCollectShopAdapter extends BaseAdapter {

	private Context mContext; // 声明上下文环境对象
	private List<ShopRecommendCollect> list;
	/**
	 * One downloader serves every row, so the size, type and placeholder images set in the
	 * constructor apply to all of them.
	 */
	private AbImageDownloader mAbImageDownloader = null;

	public MyCollectShopAdapter(Context context, List<ShopRecommendCollect> list) {
		this.mContext = context;
		// The list is held by reference, so getCount and getView see any later change the caller
		// makes to it; a null list fails on the first getCount.
		this.list = list;

		mAbImageDownloader = new AbImageDownloader(mContext);
		mAbImageDownloader.setWidth(100);
		mAbImageDownloader.setHeight(100);
		mAbImageDownloader.setType(1);
		mAbImageDownloader.setLoadingImage(R.drawable.image_loading);
		mAbImageDownloader.setErrorImage(R.drawable.image_error);
		mAbImageDownloader.setNoImage(R.drawable.image_no);
	}

	@Override
	public int getCount() {
		// 在实际开发中需要获取数据的数量
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// 在实际开发中可以根据数据的索引获取数据集的数据对象
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// 获取当前数据的索引
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a fresh row pays for inflating and the findViewById lookups; a recycled row returns
		// its cached holder from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.dianpu_item, parent, false);
			holder = new ViewHolder();
			holder.itemsIcon = (Corner) convertView.findViewById(R.id.corner1);
			holder.itemsTitle = (TextView) convertView.findViewById(R.id.title_textView);
			holder.itemsXQ = (TextView) convertView.findViewById(R.id.zhuyingxq_textView);
			holder.shoucang = (TextView) convertView.findViewById(R.id.shoucang_shop);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ShopRecommendCollect obj = list.get(position);
		String imageUrl = obj.getPicurl();
		holder.itemsTitle.setText(obj.getName()); // 商店名称
		holder.itemsXQ.setText(obj.getContent());
		// Set on the shared downloader right before display, so the load started for this row is
		// paired with this row's progress bar.
		mAbImageDownloader.setLoadingView(convertView.findViewById(R.id.progressBar));
		mAbImageDownloader.display(holder.itemsIcon, imageUrl);
		// The favourite label is hidden for every row, so the layout's shoucang_shop view never
		// shows in this list.
		holder.shoucang.setVisibility(View.GONE);
		return convertView;
	}

	/**
	 * 我把获取的控件都放到ViewHolder中了 这样当数据下载时得到这个控件实体对象就可以对View进行重用了
	 */
	static class ViewHolder {
		Corner itemsIcon;// 显示图片
		TextView itemsTitle;// 显示文本标题
		TextView itemsXQ;
		TextView shoucang;
	}

}
