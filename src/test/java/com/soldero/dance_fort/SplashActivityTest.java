/*
 * Robolectric tests of SplashActivity: what start-up shows and counts, that the ads container
 * stays empty, and how the reload button handles the posts. Reload downloads them from
 * LoopbackServer, falls back to the list kept from an earlier download when the download fails,
 * and shows errors when no valid post is found. SplashActivity's lists and isOriginalVersion are
 * static, so each test sets the flag itself after building a fresh activity, and the start button
 * is checked with the flag both ways.
 */
package com.soldero.dance_fort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldero.dance_fort.util.LaunchCounter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Replaced by each new splash; the view helpers always read the current one.
     */
    private SplashActivity splash;

    private TextView message() {
        return splash.findViewById(R.id.tvMessage);
    }

    private Button reloadButton() {
        return splash.findViewById(R.id.btnReloadDB);
    }

    private ImageButton startButton() {
        return splash.findViewById(R.id.ibStart);
    }

    private String versionMessage(int version) {
        return String.format(splash.getString(R.string.copyright), splash.getString(R.string.app_name) + " "
                + splash.getString(R.string.version) + " 1.0") + " ( " + splash.getString(version) + " )";
    }

    /** Starts the splash (a fake version here), then passes the check as only a test may, and reloads. */
    private void reloadBehindTheCheck() throws InterruptedException {
        splash = Robolectric.setupActivity(SplashActivity.class);
        SplashActivity.isOriginalVersion = true;
        reload();
    }

    private void reload() throws InterruptedException {
        // Calls the activity's onClick with the reload button as its view, which works whether or
        // not the button is shown.
        splash.onClick(reloadButton());
        // Both texts mean work is still running; any other text means the download, or the read of
        // the kept list, has ended in success or failure.
        LoopbackServer.idleUntil(() -> !message().getText().toString().equals(splash.getString(R.string.please_wait_to_download_db))
                && !message().getText().toString().equals(splash.getString(R.string.please_wait_to_download_local_db)));
    }

    @Test
    public void startShowsTheFakeVersionAndCountsLaunches() {
        splash = Robolectric.setupActivity(SplashActivity.class);

        // Under Robolectric the start-up check leaves the flag false, so the fake-version message
        // and toast show and start stays inactive.
        assertFalse(SplashActivity.isOriginalVersion);
        assertEquals(versionMessage(R.string.fake_version), message().getText().toString());
        assertEquals(splash.getString(R.string.fake_version), ShadowToast.getTextOfLatestToast());
        // getCreatedFromResId tells which drawable resource the button shows.
        assertEquals(R.drawable.start_inactif, shadowOf(startButton().getDrawable()).getCreatedFromResId());
        assertFalse(startButton().hasOnClickListeners());
        assertEquals(View.GONE, reloadButton().getVisibility());
        // Robolectric clears shared preferences between tests, so this test's first launch counts
        // 1 and its second counts 2.
        assertEquals(1, new LaunchCounter(splash).getCount());

        Robolectric.setupActivity(SplashActivity.class);
        assertEquals(2, new LaunchCounter(splash).getCount());
    }

    @Test
    public void adsNeverLoadThroughTheSplashLifecycle() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        RelativeLayout ads = controller.get().findViewById(R.id.containerAds);
        // Each lifecycle step gets its chance to load an ad before the container is checked.
        controller.pause().resume().destroy();

        assertEquals(View.GONE, ads.getVisibility());
        assertEquals(0, ads.getChildCount());
    }

    @Test
    public void downloadFillsTheListsAndStartOpensTheMainPage() throws Exception {
        try (LoopbackServer server = new LoopbackServer()) {
            reloadBehindTheCheck();
        }

        // stubs/db/posts.json: six rows, one with no title and one with nothing to show
        assertEquals(4, SplashActivity.posts.size());
        assertEquals("Warm up", SplashActivity.posts.get(3).getTitle());
        assertEquals(3, SplashActivity.posts.get(3).getId());
        assertEquals(3, SplashActivity.categories.size());
        assertEquals("Tango", SplashActivity.categories.get(1).getName());
        assertEquals(splash.getString(R.string.unclassified), SplashActivity.categories.get(2).getName());
        // the favourite with neither image nor video is not featured
        assertEquals(2, SplashActivity.featuredPosts.size());
        assertEquals(versionMessage(R.string.original_version), message().getText().toString());
        assertEquals(splash.getString(R.string.list_is_correct), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.start, shadowOf(startButton().getDrawable()).getCreatedFromResId());

        SplashActivity.isOriginalVersion = false;
        startButton().performClick();
        assertEquals(splash.getString(R.string.fake_version), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());

        SplashActivity.isOriginalVersion = true;
        startButton().performClick();
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void failedDownloadFallsBackToTheCachedList() throws Exception {
        // No server is up, so this first download fails.
        reloadBehindTheCheck();
        assertEquals(splash.getString(R.string.error_internet_in_download_db), message().getText().toString());
        assertEquals(View.VISIBLE, reloadButton().getVisibility());

        try (LoopbackServer server = new LoopbackServer()) {
            // This download succeeds and its list is kept.
            reloadBehindTheCheck();
        }
        // The server is closed again, so this reload fails and falls back to the list kept by the
        // previous one, which matches the full download's counts.
        reloadBehindTheCheck();

        assertEquals(4, SplashActivity.posts.size());
        assertEquals(3, SplashActivity.categories.size());
        assertEquals(2, SplashActivity.featuredPosts.size());
        assertEquals(versionMessage(R.string.original_version), message().getText().toString());
        assertEquals(splash.getString(R.string.message_use_old_db), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.start, shadowOf(startButton().getDrawable()).getCreatedFromResId());
    }

    @Test
    public void listsWithNoValidPostShowErrors() throws Exception {
        try (LoopbackServer server = new LoopbackServer()) {
            // A single row with an empty category and title, so no post survives and the download
            // ends in an error.
            server.posts = "[{\"category\": \"\", \"title\": \"\", \"content\": \"x\", \"favorite\": false,"
                    + " \"image\": \"\", \"keyword\": \"\", \"youtube\": \"\"}]";
            reloadBehindTheCheck();
        }
        assertEquals(splash.getString(R.string.error_after_download_db), message().getText().toString());
        // Without a server, this reload falls back to the kept list, which gives an error too.
        reloadBehindTheCheck();
        assertEquals(splash.getString(R.string.error_after_get_old_db), message().getText().toString());
        assertEquals(View.VISIBLE, reloadButton().getVisibility());

        // a row that lacks its fields, after a valid one, is cached, then cannot be read from the cache either
        try (LoopbackServer server = new LoopbackServer()) {
            server.posts = "[{\"category\": \"\", \"title\": \"Salsa\", \"content\": \"x\", \"favorite\": false,"
                    + " \"image\": \"\", \"keyword\": \"\", \"youtube\": \"\"}, {\"title\": \"Salsa\"}]";
            reloadBehindTheCheck();
        }
        assertEquals(splash.getString(R.string.error_in_use_old_db), message().getText().toString());
        assertEquals(View.VISIBLE, reloadButton().getVisibility());
        assertEquals(1, SplashActivity.posts.size());
        // reloading does not add the posts again
        try (LoopbackServer server = new LoopbackServer()) {
            // Same activity and no new splash: the static posts list still holds one post, and 4
            // rather than 5 afterwards shows it is refilled, not appended to.
            reload();
        }
        assertEquals(4, SplashActivity.posts.size());
        assertEquals(3, SplashActivity.categories.size());
    }
}
