package com.soldero.dance_fort.config;

/**
 * LoopbackServer binds in tests to the port of this URL.
 */
public class AppConstants {
    // the posts database: stubs/db/posts.json served on this machine (see README)
    public static final String DATABASE_URL = "http://localhost:8765/posts.json";
}
