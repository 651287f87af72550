/*
 * Supplies one ViewPager page per image URL. instantiateItem inflates a page and loads its URL
 * into a NetworkImageView through the shared Volley image loader. It then adds the page to the
 * container and returns the page view itself as the page key. isViewFromObject matches views
 * against that key, and destroyItem removes the same view. Saving state returns null and restoring
 * does nothing, so no page state survives.
 */
package com.drateno.adapters;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.drateno.R;
import com.drateno.service.communication.CustomVolleyRequestQueue;

public class ImagePagerAdapter extends PagerAdapter
{
	private LayoutInflater inflater;
	private String[] imageUrls;
	private ImageLoader mImageLoader;
	private boolean isHotelMain;

	public ImagePagerAdapter(Context context, String[] imageUrls, boolean isHotelMain)
	{
		this.imageUrls = imageUrls;
		inflater = LayoutInflater.from(context);

		this.isHotelMain = isHotelMain;

		// The image loader is taken once from the request-queue singleton and used for every page
		// this adapter creates.
		mImageLoader = CustomVolleyRequestQueue.getInstance(context).getImageLoader();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View) object);
	}

	@Override
	public int getCount()
	{
		return imageUrls.length;
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position)
	{
		View imageLayout = inflater.inflate(R.layout.listitem_pager_image, view, false);
		NetworkImageView imageView = (NetworkImageView) imageLayout.findViewById(R.id.image);

		imageView.setScaleType(ImageView.ScaleType.FIT_XY);

		// For the hotel main gallery the image fills the page in both directions, and FIT_XY
		// stretches it without keeping its aspect ratio.
		if (isHotelMain)
			imageView.setLayoutParams(new FrameLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT));

		imageView.setImageUrl(imageUrls[position], mImageLoader);

		// The page is inserted at child index 0 rather than appended. The pager finds it through
		// the returned view, matched by equals, not by child order.
		view.addView(imageLayout, 0);
		return imageLayout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view.equals(object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader)
	{
	}

	@Override
	public Parcelable saveState()
	{
		return null;
	}
}
