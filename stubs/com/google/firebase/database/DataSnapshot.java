// Stand-in for the Firebase Realtime Database client, which no registry here serves: one parsed
// JSON value of the REST answer.
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

public class DataSnapshot {
	private final Object value;

	DataSnapshot(Object value) {
		this.value = value == JSONObject.NULL ? null : value;
	}

	public DataSnapshot child(String name) {
		return new DataSnapshot(value instanceof JSONObject ? ((JSONObject) value).opt(name) : null);
	}

	/** Children in key order; a JSON array's in index order. */
	public Iterable<DataSnapshot> getChildren() {
		List<DataSnapshot> children = new ArrayList<>();
		if (value instanceof JSONObject) {
			TreeSet<String> keys = new TreeSet<>();
			for (Iterator<String> it = ((JSONObject) value).keys(); it.hasNext(); )
				keys.add(it.next());
			for (String key : keys)
				children.add(child(key));
		} else if (value instanceof JSONArray) {
			for (int i = 0; i < ((JSONArray) value).length(); i++)
				children.add(new DataSnapshot(((JSONArray) value).opt(i)));
		}
		return children;
	}

	public Object getValue() {
		return value;
	}
}
