// Stand-in for the Firebase Realtime Database client, which no registry here serves: it tells
// only that a read failed.
package com.google.firebase.database;

public class DatabaseError {
}
