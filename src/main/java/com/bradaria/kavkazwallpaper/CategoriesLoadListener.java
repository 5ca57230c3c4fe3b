/*
 * Fills a WallpaperActivity's list from one category node of the database. Each child of the
 * snapshot becomes a WallpaperItem, which is added to the activity's shared items list that its
 * adapter displays. The activity's loading dialog is closed once the read completes or fails.
 */
package com.bradaria.kavkazwallpaper;

import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.Iterator;

class CategoriesLoadListener implements ValueEventListener {
	
	final WallpaperActivity activity;
	
	CategoriesLoadListener(WallpaperActivity activity){
		this.activity = activity;
	}
	
	/**
	 * A failed read closes the loading dialog and says so.
	 */
	@Override
	public void onCancelled(DatabaseError error) {
		activity.dismissProgressDialog();
		Toast.makeText(activity, R.string.load_failed, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onDataChange(DataSnapshot snapshot) {
		// The listener fires again when the data changes, so the list is refilled each time.
		activity.items.clear();
		Iterator<DataSnapshot> children = snapshot.getChildren().iterator();

		while (children.hasNext()) {

			activity.currentItem = new WallpaperItem();
			
			DataSnapshot entry = children.next();

			// Reads four string children by name, so each entry needs all four; getValue gives
			// null for a missing child.
			activity.currentItem.setTitle(entry.child("title").getValue().toString());
			activity.currentItem.setThumb(entry.child("thumb").getValue().toString());
			activity.currentItem.setImage(entry.child("image").getValue().toString());
			activity.currentItem.setSource(entry.child("source").getValue().toString());

			activity.items.add(activity.currentItem);
			
			// The adapter holds this same list object, so a change notice is all it needs to
			// redraw.
			activity.adapter.notifyDataSetChanged();
		}
		
		activity.dismissProgressDialog();
	}
}
