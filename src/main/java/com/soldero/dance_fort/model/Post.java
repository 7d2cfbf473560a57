/*
 * Mutable data holder for one post, filled field by field through its setters, as the tests do
 * when building posts by hand. Besides the content fields it carries selected, which is view state
 * rather than content. PostAdapter draws the post's row selected from it when built with
 * showSelection, so marking a post means setting its flag and rebinding the list.
 */
package com.soldero.dance_fort.model;

public class Post {
    private int id;
    private String category;
    private String title;
    private String content;
    private boolean favorite;
    private String image;
    private String keyword;
    private String youtube;
    /**
     * false until set, so new posts start unselected.
     */
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getYoutube() {
        return youtube;
    }

    public void setYoutube(String youtube) {
        this.youtube = youtube;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
