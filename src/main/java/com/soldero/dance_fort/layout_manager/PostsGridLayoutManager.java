/*
 * Grid layout manager for posts that installs a one-span-per-item lookup and forces right-to-left
 * layout.
 */
package com.soldero.dance_fort.layout_manager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

import com.soldero.dance_fort.model.Post;

import java.util.List;

public class PostsGridLayoutManager extends GridLayoutManager {
    private int spanCount;
    private List<Post> posts;
    // Every item takes a single span.
    public SpanSizeLookup spanSizeLookup = new SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            return 1;
        }
    };

    public PostsGridLayoutManager(Context context, int spanCount, List<Post> posts) {
        super(context, spanCount);
        this.spanCount = spanCount;
        this.posts = posts;
        // Set in the constructor so the lookup applies from the first layout pass.
        setSpanSizeLookup(spanSizeLookup);
    }

    @Override
    protected boolean isLayoutRTL() {
        // A constant true replaces the locale-based direction, so cells fill each row from the
        // right edge.
        return true;
    }
}
