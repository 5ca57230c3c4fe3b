// Stand-in for the Firebase Realtime Database client, which no registry here serves. A listener
// gets one read of <path>.json over the database's REST form, parsed with org.json.
package com.google.firebase.database;

import android.os.AsyncTask;

import org.json.JSONTokener;

import java.io.InputStream;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

public class DatabaseReference {
	private final String url;
	private final Set<ValueEventListener> listeners = new HashSet<>();

	DatabaseReference(String url) {
		this.url = url;
	}

	public DatabaseReference child(String path) {
		return new DatabaseReference(url + "/" + path);
	}

	/** Fetches off the main thread, then calls the listener on it. */
	public ValueEventListener addValueEventListener(final ValueEventListener listener) {
		listeners.add(listener);
		new AsyncTask<Void, Void, Object>() {
			@Override
			protected Object doInBackground(Void... params) {
				try (InputStream in = new URL(url + ".json").openStream()) {
					return new DataSnapshot(new JSONTokener(new String(in.readAllBytes(), "UTF-8")).nextValue());
				} catch (Exception e) {
					return new DatabaseError();
				}
			}

			@Override
			protected void onPostExecute(Object result) {
				if (!listeners.contains(listener))
					return;
				if (result instanceof DataSnapshot)
					listener.onDataChange((DataSnapshot) result);
				else
					listener.onCancelled((DatabaseError) result);
			}
		}.execute();
		return listener;
	}

	/** A removed listener gets no result that is still on its way. */
	public void removeEventListener(ValueEventListener listener) {
		listeners.remove(listener);
	}
}
