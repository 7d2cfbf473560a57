// Stand-in for the YouTube Android Player API's player fragment (not served): initialising always succeeds with a
// stand-in player, and the fragment shows that player's video id as text.
package com.google.android.b.a;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class d extends Fragment implements c.c_2 {
    private final c player = new c();

    // makes a player fragment
    public static d a() {
        return new d();
    }

    // initialises the player with a developer key
    public void a(String developerKey, c.a_2 listener) {
        listener.a(this, player, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setText(player.videoId);
        return view;
    }
}
