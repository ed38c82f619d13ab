// Stand-in for the afinal library's FinalBitmap (not available from any registry); Volley loads the images.
package afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;

/**
 * 在后台加载网络图片并显示到 ImageView。
 */
public class FinalBitmap {

	private static RequestQueue queue;

	private FinalBitmap(Context context) {
		if (queue == null) {
			queue = Volley.newRequestQueue(context.getApplicationContext());
		}
	}

	public static FinalBitmap create(Context context) {
		return new FinalBitmap(context);
	}

	public void display(final ImageView imageView, String url) {
		queue.add(new ImageRequest(url, imageView::setImageBitmap, 0, 0,
				Bitmap.Config.ARGB_8888, null));
	}
}
