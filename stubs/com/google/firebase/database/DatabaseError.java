// Stand-in for the Firebase Realtime Database client, which no registry here serves: why a read
// failed.
package com.google.firebase.database;

public class DatabaseError {
	private final String message;

	DatabaseError(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
