/*
 * Robolectric tests of the main page and the post page over four posts written straight into
 * SplashActivity.posts, so only the first post's image is fetched. One test taps a main-list row
 * and checks the started intent. The other opens PostActivity on post 0, taps through related
 * Salsa posts, goes back, and reopens it on post 2.
 */
package com.soldero.dance_fort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldero.dance_fort.model.Post;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PostPagesTest {

    /**
     * The id is the list size before adding, so ids 0 to 3 equal the list indexes, which the
     * "TAG_POST" extras below rely on.
     */
    private static void addPost(String category, String title, String content, String image, String youtube) {
        Post post = new Post();
        post.setCategory(category);
        post.setTitle(title);
        post.setContent(content);
        post.setImage(image);
        post.setYoutube(youtube);
        post.setId(SplashActivity.posts.size());
        SplashActivity.posts.add(post);
    }

    /**
     * Idles the main looper first so pending layout and rebinding run; a row that is not laid out
     * has no holder, and the call on null then throws.
     */
    private static View item(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Before
    public void putPosts() {
        // posts is static and outlives each test, so it is emptied before refilling.
        SplashActivity.posts.clear();
        // The only post with an image, which the loopback server serves from stubs/db/dancer.png;
        // post 2 alone has a video id and an empty content.
        addPost("Salsa", "Salsa basic step", "Forward on one.", "http://localhost:8765/dancer.png", "");
        addPost("Tango", "The embrace", "Stand close.", "", "");
        addPost("Salsa", "Cross body lead", "", "", "a1b2c3d4e5f");
        addPost("Salsa", "Salsa timing", "Count to eight.", "", "");
    }

    @Test
    public void mainPageListsThePostsAndOpensTheTappedOne() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = main.findViewById(R.id.rvPosts);

        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("The embrace", ((TextView) item(list, 1)).getText().toString());
        item(list, 1).performClick();

        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(PostActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("TAG_POST", -1));
    }

    @Test
    public void postPageShowsThePostAndSwitchesToRelatedOnes() throws Exception {
        Intent intent = new Intent().putExtra("TAG_POST", 0);
        PostActivity page;
        ImageView image;
        // The server stays up only while the image loads: idleUntil waits for the loaded bitmap to
        // be set, then the server closes before the checks.
        try (LoopbackServer server = new LoopbackServer()) {
            page = Robolectric.buildActivity(PostActivity.class, intent).setup().get();
            image = page.findViewById(R.id.ivPost);
            ImageView shown = image;
            LoopbackServer.idleUntil(() -> shown.getDrawable() instanceof BitmapDrawable);
        }
        TextView title = page.findViewById(R.id.tvTitle);
        TextView content = page.findViewById(R.id.tvContent);
        FrameLayout youtube = page.findViewById(R.id.frameYoutube);
        RecyclerView related = page.findViewById(R.id.rvPosts);

        assertEquals("Salsa basic step", title.getText().toString());
        assertEquals("Forward on one.", content.getText().toString());
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(View.GONE, youtube.getVisibility());
        // the Salsa posts only, the current one selected
        assertEquals(3, related.getAdapter().getItemCount());
        assertEquals("Cross body lead", ((TextView) item(related, 1)).getText().toString());
        assertTrue(item(related, 0).isSelected());
        assertFalse(item(related, 1).isSelected());

        item(related, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Cross body lead", title.getText().toString());
        assertEquals(View.GONE, content.getVisibility());
        assertEquals(View.GONE, image.getVisibility());
        assertEquals(View.VISIBLE, youtube.getVisibility());
        // The player fragment's view is a TextView showing the id of the video it was given, so
        // this checks which video was loaded.
        assertEquals("a1b2c3d4e5f", ((TextView) youtube.getChildAt(0)).getText().toString());
        assertTrue(item(related, 1).isSelected());
        assertFalse(item(related, 0).isSelected());

        item(related, 2).performClick();
        assertEquals("Salsa timing", title.getText().toString());
        assertEquals(View.GONE, image.getVisibility());
        assertEquals(View.GONE, youtube.getVisibility());

        page.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());

        // another post of the category opens with only itself selected
        page = Robolectric.buildActivity(PostActivity.class, new Intent().putExtra("TAG_POST", 2)).setup().get();
        related = page.findViewById(R.id.rvPosts);
        assertTrue(item(related, 1).isSelected());
        assertFalse(item(related, 2).isSelected());
    }
}
