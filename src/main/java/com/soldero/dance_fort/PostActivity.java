/*
 * Shows one post from the shared SplashActivity.posts list, chosen by the "TAG_POST" index extra,
 * along with a list of every post in the same category. onCreate builds that related list, wires
 * the adapter and layout manager, and renders the chosen post. Later taps in the list come back
 * through onItemClick into showPost, which swaps currentPost, moves the selected flag and
 * refreshes the two affected rows. The posts in relatedPosts are the same objects held in
 * SplashActivity.posts, so selection flags set here are seen wherever that list is read. A post
 * with a youtube value gets a fragment in youtubeContainer and its image is hidden; otherwise its
 * image is loaded, or hidden when empty.
 */
package com.soldero.dance_fort;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.b.a.b;
import com.google.android.b.a.d;
import com.soldero.dance_fort.adapter.PostAdapter;
import com.soldero.dance_fort.model.Post;
import com.soldero.dance_fort.util.ImageLoader;
import com.soldero.dance_fort.layout_manager.PostsGridLayoutManager;

import java.util.ArrayList;

public class PostActivity extends AppCompatActivity implements PostAdapter.OnItemClickListener {
    private TextView titleView;
    private TextView contentView;
    private ImageView imageView;
    private FrameLayout youtubeContainer;
    /**
     * Posts sharing the current post's category, in the order they appear in SplashActivity.posts;
     * the positions the adapter reports to onItemClick are indexes into this list.
     */
    private ArrayList<Post> relatedPosts = new ArrayList<>();
    /**
     * Post now on screen; it is also the element of relatedPosts whose selected flag was last set
     * to true.
     */
    private Post currentPost;
    /**
     * Stays null when no valid index arrives in onCreate, which is why showPost checks it before
     * notifying rows.
     */
    private PostAdapter postAdapter;

    static {
        // Lets AppCompat load vector drawables from resources on older platform levels; the static
        // block runs before any instance of this class inflates a layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Renders the post at a position in relatedPosts; the position must be a valid index there,
     * and -1 is ignored. Example: relatedPosts holds A at 0 and B at 1 with B shown; showPost(0)
     * records previousPosition 1, clears B's flag, sets A's flag, fills the views from A, then
     * refreshes rows 1 and 0.
     */
    private void showPost(int position) {
        // change post
        if (position != -1) {
            // unselect the post shown before
            int previousPosition = relatedPosts.indexOf(currentPost);
            currentPost.setSelected(false);
            currentPost = relatedPosts.get(position);
            if (currentPost != null) {
                relatedPosts.get(position).setSelected(true);

                // A null or empty title hides the view so the previous post's title is not left on
                // screen; content below follows the same rule.
                if (currentPost.getTitle() != null && !currentPost.getTitle().equalsIgnoreCase("")) {
                    titleView.setText(currentPost.getTitle());
                    titleView.setVisibility(View.VISIBLE);
                } else {
                    titleView.setVisibility(View.GONE);
                }

                if (currentPost != null && currentPost.getContent() != null && !currentPost.getContent().equals("")) {
                    contentView.setText(currentPost.getContent());
                    contentView.setVisibility(View.VISIBLE);
                } else {
                    contentView.setVisibility(View.GONE);
                }

                // The youtube value takes precedence: when it is present the image view is hidden
                // even if the post also has an image.
                if (currentPost.getYoutube() != null && !currentPost.getYoutube().equals("")) {
                    // show youtube, hide image
                    imageView.setVisibility(View.GONE);
                    youtubeContainer.setVisibility(View.VISIBLE);

                    // display youtube player
                    final d fragment = d.a();
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    // replace removes whatever fragment the container already held, so moving
                    // between two video posts leaves only one fragment there; commit schedules the
                    // transaction rather than running it at once.
                    transaction.replace(youtubeContainer.getId(), fragment).commit();
                    fragment.a("", new com.google.android.b.a.c.a_2() {

                        @Override
                        public void a(com.google.android.b.a.c.c_2 provider, com.google.android.b.a.c youTubePlayer, boolean wasRestored) {
                            // Setup runs only when the boolean flag is false, and it reads
                            // currentPost when the callback fires, not when it was registered, so
                            // if the selection changes before then, the newer post's youtube value
                            // is passed.
                            if (!wasRestored) {
                                youTubePlayer.a(com.google.android.b.a.c.b.DEFAULT);
                                youTubePlayer.a(false);
                                youTubePlayer.a(currentPost.getYoutube());
                                youTubePlayer.a();
                            }
                        }

                        @Override
                        public void a(com.google.android.b.a.c.c_2 provider, b youTubeInitializationResult) {
                            // The failure result's string form is shown in a long toast and logged
                            // at debug level under the tag "errorMessage:".
                            String errorMessage = youTubeInitializationResult.toString();
                            Toast.makeText(PostActivity.this, errorMessage, Toast.LENGTH_LONG).show();
                            Log.d("errorMessage:", errorMessage);
                        }
                    });

                } else {
                    // hide youtube
                    youtubeContainer.setVisibility(View.GONE);

                    // show post image
                    if (currentPost.getImage() != null && !currentPost.getImage().equals("")) {

                        // show image
                        imageView.setVisibility(View.VISIBLE);

                        // A gray placeholder shows while loading and the no_image drawable on
                        // failure; Glide's RESOURCE disk strategy stores the decoded result on
                        // disk rather than the source data.
                        ImageLoader.with(this).load(currentPost.getImage())
                                .placeholder(new ColorDrawable(Color.GRAY))
                                .error(R.drawable.no_image)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .into(imageView);

                    } else {
                        // hide image
                        imageView.setVisibility(View.GONE);
                    }
                }

                // refresh the unselected and the selected items in the list
                if (postAdapter != null) {
                    // Both rows are refreshed so the old one loses and the new one gains its
                    // selected look; with change animations turned off in onCreate they redraw
                    // without a crossfade.
                    postAdapter.notifyItemChanged(previousPosition);
                    postAdapter.notifyItemChanged(position);
                }
            }
        }
    }

    @Override
    public void onItemClick(int position, View v) {
        // The adapter's position is an index into relatedPosts, which is exactly what showPost
        // expects.
        showPost(position);
    }

    @Override
    public void onBackPressed() {
        // back to main page
        Intent i = new Intent(this, MainActivity.class);
        // Starting MainActivity and finishing this one replaces the default back behaviour, so
        // back leads to the main screen whatever opened this activity.
        startActivity(i);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post);

        titleView = (TextView) this.findViewById(R.id.tvTitle);
        contentView = (TextView) this.findViewById(R.id.tvContent);
        imageView = (ImageView) this.findViewById(R.id.ivPost);
        youtubeContainer = (FrameLayout) this.findViewById(R.id.frameYoutube);

        // define recycle view :
        RecyclerView postRecycleView = (RecyclerView) this.findViewById(R.id.rvPosts);

        Intent intent = getIntent();
        // -1 is the fallback when the extra is absent; then nothing is looked up, no adapter is
        // created and the views keep their layout defaults.
        int selectedPostIndex = intent.getIntExtra("TAG_POST", -1);
        if (selectedPostIndex != -1) {
            currentPost = SplashActivity.posts.get(selectedPostIndex);
            if (currentPost != null) {

                // collect posts of the same category
                for (int i = 0; i < SplashActivity.posts.size(); i++) {
                    // Scans the whole shared list and keeps every post whose category equals the
                    // current one, the current post included. Example: categories X, Y, X with
                    // selectedPostIndex 2 give relatedPosts of posts 0 and 2, with only post 2
                    // selected, at position 1.
                    if (SplashActivity.posts.get(i).getCategory().equals(currentPost.getCategory())) {
                        // this post match to current post
                        SplashActivity.posts.get(i).setSelected(i == selectedPostIndex);
                        relatedPosts.add(SplashActivity.posts.get(i));
                    }
                }

                // Declares that adapter changes never resize the RecyclerView itself, letting it
                // skip a full layout pass on item updates.
                postRecycleView.setHasFixedSize(true);
                postAdapter = new PostAdapter(relatedPosts, this, true);

                // disable change animations
                ((SimpleItemAnimator) postRecycleView.getItemAnimator()).setSupportsChangeAnimations(false);

                postRecycleView.setAdapter(postAdapter);
                // Taps on list items now reach onItemClick and from there showPost.
                postAdapter.setOnItemClickListener(this);

                // single-column grid layout
                PostsGridLayoutManager postsGridLayoutManager = new PostsGridLayoutManager(this, 1, relatedPosts);
                // The layout manager receives the same relatedPosts list the adapter draws from.
                postRecycleView.setLayoutManager(postsGridLayoutManager);

                // The rendering from here on repeats showPost for the initial post; a change to
                // one copy needs the same change in the other.
                if (currentPost.getTitle() != null && !currentPost.getTitle().equalsIgnoreCase("")) {
                    titleView.setText(currentPost.getTitle());
                    titleView.setVisibility(View.VISIBLE);
                } else {
                    titleView.setVisibility(View.GONE);
                }

                if (currentPost != null && currentPost.getContent() != null && !currentPost.getContent().equals("")) {
                    contentView.setText(currentPost.getContent());
                    contentView.setVisibility(View.VISIBLE);
                } else {
                    contentView.setVisibility(View.GONE);
                }

                if (currentPost.getYoutube() != null && !currentPost.getYoutube().equals("")) {
                    // show youtube, hide image
                    imageView.setVisibility(View.GONE);
                    youtubeContainer.setVisibility(View.VISIBLE);

                    // display youtube player
                    final d fragment = d.a();
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(youtubeContainer.getId(), fragment).commit();
                    fragment.a("", new com.google.android.b.a.c.a_2() {

                        @Override
                        public void a(com.google.android.b.a.c.c_2 provider, com.google.android.b.a.c youTubePlayer, boolean wasRestored) {
                            if (!wasRestored) {
                                youTubePlayer.a(com.google.android.b.a.c.b.DEFAULT);
                                youTubePlayer.a(false);
                                youTubePlayer.a(currentPost.getYoutube());
                                youTubePlayer.a();
                            }
                        }

                        @Override
                        public void a(com.google.android.b.a.c.c_2 provider, b youTubeInitializationResult) {
                            String errorMessage = youTubeInitializationResult.toString();
                            Toast.makeText(PostActivity.this, errorMessage, Toast.LENGTH_LONG).show();
                            Log.d("errorMessage:", errorMessage);
                        }
                    });

                } else {
                    // hide youtube
                    youtubeContainer.setVisibility(View.GONE);

                    // show post image
                    if (currentPost.getImage() != null && !currentPost.getImage().equals("")) {

                        // show image
                        imageView.setVisibility(View.VISIBLE);

                        ImageLoader.with(this).load(currentPost.getImage())
                                .placeholder(new ColorDrawable(Color.GRAY))
                                .error(R.drawable.no_image)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .into(imageView);

                    } else {
                        // hide image
                        imageView.setVisibility(View.GONE);
                    }
                }

            }
        }
    }
}
