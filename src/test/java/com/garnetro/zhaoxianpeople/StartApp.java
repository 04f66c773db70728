package com.garnetro.zhaoxianpeople;

/**
 * Starts the app under Robolectric against the backend its settings name (res/values/settings.xml,
 * this machine), rather than a server of its own; see README. Not part of the test run.
 */
public class StartApp extends StartTest {
    @Override
    protected boolean ownServer() {
        return false;
    }
}
