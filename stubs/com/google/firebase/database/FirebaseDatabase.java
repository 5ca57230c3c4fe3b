// Stand-in for the Firebase Realtime Database client, which no registry here serves. It reads the
// database's REST form from the base URL in the system property firebase.database.url.
package com.google.firebase.database;

public class FirebaseDatabase {
	private static final FirebaseDatabase instance = new FirebaseDatabase();

	public static FirebaseDatabase getInstance() {
		return instance;
	}

	public DatabaseReference getReference(String path) {
		return new DatabaseReference(System.getProperty("firebase.database.url", "http://localhost:9000") + "/" + path);
	}
}
