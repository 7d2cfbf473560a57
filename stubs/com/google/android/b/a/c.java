// Stand-in for the YouTube Android Player API's player (not served): it keeps the video it was given and whether it
// plays; nothing is streamed.
package com.google.android.b.a;

public class c {
    String videoId;
    boolean playing;

    // the player's look
    public enum b {
        DEFAULT
    }

    // answers the initialisation of a player
    public interface a_2 {
        void a(c_2 provider, c player, boolean wasRestored);

        void a(c_2 provider, com.google.android.b.a.b result);
    }

    // what gives a player
    public interface c_2 {
    }

    // sets the player's look
    public void a(c.b style) {
    }

    // shows the fullscreen button or not
    public void a(boolean show) {
    }

    // loads a video
    public void a(String videoId) {
        this.videoId = videoId;
        this.playing = false;
    }

    // plays
    public void a() {
        playing = videoId != null;
    }
}
