/*
 * Builds one row per custom category, showing its name, description and a round picture fetched
 * over the network with a caller-supplied Volley queue. Each getView call inflates a new row and
 * shows a rounded loading image. It then queues an ImageRequest whose listener swaps in the
 * rounded downloaded bitmap.
 */
package com.weldano.JujinShip00482.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.weldano.JujinShip00482.R;
import com.weldano.JujinShip00482.bean.CustemCat;
import com.weldano.JujinShip00482.view.RoundImage;

import java.util.List;

public class SortAdapter extends BaseAdapter{
	private List<CustemCat> list;
	private Context context;
	/**
	 * Shared with the caller, who can cancel these image requests through the tag set in getView.
	 */
	private RequestQueue requestQueue;
	public SortAdapter(Context context,List<CustemCat> list,RequestQueue requestQueue){
		this.context=context;
		this.list=list;
		this.requestQueue=requestQueue;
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
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CustemCat item = list.get(position);
		// convertView is not reused, so every call inflates and decodes afresh; the null parent
		// means the root's layout parameters from XML are not applied.
		View view=LayoutInflater.from(context).inflate(R.layout.sort_list_item,null);
		final ImageView iv=(ImageView) view.findViewById(R.id.sort_item_img);
		TextView tv1=(TextView) view.findViewById(R.id.sort_item_title);
		TextView tv2=(TextView) view.findViewById(R.id.sort_item_content);
		
		tv1.setText(item.getName());
		tv2.setText(item.getDesp());
		
		// Placeholder shown until the response arrives; with no error listener a failed load
		// leaves it in place.
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.image_loading);
		iv.setImageBitmap(RoundImage.toRoundBitmap(bitmap));
		
		// A maxWidth and maxHeight of 0 ask Volley not to scale the image down; RGB_565 uses 2
		// bytes per pixel instead of 4 for ARGB_8888. The listener writes to the final iv captured
		// here.
		Request<Bitmap> request=requestQueue.add(new ImageRequest(item.getCatpicpath(), 
				new Response.Listener<Bitmap>() {
					@Override
					public void onResponse(Bitmap response) {
						iv.setImageBitmap(RoundImage.toRoundBitmap(response));
					}
				}, 0, 0, Bitmap.Config.RGB_565, null));
		// A shared tag lets requestQueue.cancelAll with this string drop every pending category
		// image at once.
		request.setTag("adapterfenlei");
		request.setShouldCache(true);
		return view;
	}
	
}
