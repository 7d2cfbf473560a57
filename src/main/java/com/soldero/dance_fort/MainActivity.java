/*
 * Lists the posts held in the static SplashActivity.posts on a vertical RecyclerView. When a row
 * is tapped, it starts PostActivity with that post's id under the "TAG_POST" extra and finishes
 * itself, so the list is not left on the back stack.
 */
package com.soldero.dance_fort;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.soldero.dance_fort.adapter.PostAdapter;

public class MainActivity extends AppCompatActivity implements PostAdapter.OnItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        RecyclerView postRecycleView = (RecyclerView) this.findViewById(R.id.rvPosts);
        postRecycleView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps this same static list, which must be filled first; false leaves every
        // row unselected.
        PostAdapter postAdapter = new PostAdapter(SplashActivity.posts, this, false);
        postAdapter.setOnItemClickListener(this);
        postRecycleView.setAdapter(postAdapter);
    }

    @Override
    public void onItemClick(int position, View v) {
        // open the post; its back button opens the main page again
        Intent i = new Intent(this, PostActivity.class);
        i.putExtra("TAG_POST", SplashActivity.posts.get(position).getId());
        startActivity(i);
        finish();
    }
}
