/*
 * Binds a list of WallpaperItem to list rows. Each row shows a thumbnail fetched from the item's
 * thumb URL through the shared Volley ImageLoader, the title, and the source under a label. The
 * adapter keeps the caller's list rather than a copy, so the caller edits the list and then calls
 * notifyDataSetChanged.
 */
package com.bradaria.kavkazwallpaper;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

public class WallpaperAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater;
	private List<WallpaperItem> items;
	ImageLoader imageLoader = AppController.getInstance().getImageLoader();
	
	public WallpaperAdapter(Activity activity, List<WallpaperItem> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int location) {
		return items.get(location);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (inflater == null)
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A recycled row is reused as is; every view in it is rebound below.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.list_row, null);

		// Fetched again if the field initializer got null.
		if (imageLoader == null)
			imageLoader = AppController.getInstance().getImageLoader();

		NetworkImageView thumbNail = convertView
				.findViewById(R.id.thumbnail);
		TextView title = convertView.findViewById(R.id.title);
		TextView source = convertView.findViewById(R.id.source);
		
		// getting wallpaper data for the row
		WallpaperItem item = items.get(position);
		
		// thumbnail image
		thumbNail.setImageUrl(item.getThumb(), imageLoader);
		
		// title
		title.setText(item.getTitle());
		
		// Source
		source.setText("Source: \n"+item.getSource());
		
		return convertView;
	}

}
