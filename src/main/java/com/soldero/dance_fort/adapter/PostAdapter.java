/*
 * Binds each Post of the given list to an inflated item_post row that shows its title. Row taps go
 * to the one listener set, with the row's adapter position; with no listener set, taps do nothing.
 * A row is drawn selected only when the adapter was built with showSelection and that post's own
 * selected flag is true, so the list's owner marks the current post by setting the flag and
 * rebinding.
 */
package com.soldero.dance_fort.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldero.dance_fort.R;
import com.soldero.dance_fort.model.Post;

import java.util.ArrayList;

public class PostAdapter extends RecyclerView.Adapter<PostAdapter.PostViewHolder> {
    private ArrayList<Post> posts;
    private Context context;
    private boolean showSelection;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    /**
     * showSelection marks the selected post, as the list of related posts does.
     */
    public PostAdapter(ArrayList<Post> posts, Context context, boolean showSelection) {
        this.posts = posts;
        this.context = context;
        this.showSelection = showSelection;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_post, parent, false);
        return new PostViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PostViewHolder holder, int position) {
        Post post = posts.get(position);
        holder.titleView.setText(post.getTitle());
        // With showSelection false, every post's flag is ignored, as on the main page.
        holder.itemView.setSelected(showSelection && post.isSelected());
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    class PostViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView titleView;

        PostViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tvPostTitle);
            // The holder is its own click handler, so each row is wired once when created rather
            // than on every bind.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(getAdapterPosition(), v);
            }
        }
    }
}
