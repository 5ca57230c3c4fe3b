package com.bradaria.kavkazwallpaper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Fills the activity's shared list from the children of one category, then closes the loading
 * dialog.
 */
class CategoriesLoadListener implements ValueEventListener {
	
	final WallpaperActivity activity;
	
	CategoriesLoadListener(WallpaperActivity activity){
		this.activity = activity;
	}
	
	/**
	 * Errors are ignored, so the loading dialog stays until the activity is destroyed.
	 */
	@Override
	public void onCancelled(DatabaseError error) {
	}
	
	@Override
	public void onDataChange(DataSnapshot snapshot) {
		// Items are appended without clearing the list first, so each callback adds all children
		// again.
		Iterable<DataSnapshot> msgs = snapshot.getChildren();
		Iterator<DataSnapshot> kids = msgs.iterator();

		while (kids.hasNext()) {

			HashMap<String, String> map1 = new HashMap<String, String>();
			activity.currentItem = new WallpaperItem();
			
			DataSnapshot map = kids.next();

			activity.currentItem.setTitle(map.child("title").getValue().toString());
			activity.currentItem.setThumb(map.child("thumb").getValue().toString());
			activity.currentItem.setImage(map.child("image").getValue().toString());
			activity.currentItem.setSource(map.child("source").getValue().toString());

			activity.items.add(activity.currentItem);
			
			// The view is refreshed after every child, not once at the end.
			activity.adapter.notifyDataSetChanged();
		}
		
		activity.dismissProgressDialog();
	}
}
