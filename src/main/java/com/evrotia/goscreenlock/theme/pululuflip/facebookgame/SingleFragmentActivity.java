package com.evrotia.goscreenlock.theme.pululuflip.facebookgame;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

/**
 * Activity that shows the one fragment from createFragment in a single container.
 */
public abstract class SingleFragmentActivity extends FragmentActivity {
    protected abstract Fragment createFragment();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.custom);
        setContentView(container);
        final FragmentManager manager = getSupportFragmentManager();
        // A recreated activity gets its fragment back from the manager.
        if (manager.findFragmentById(android.R.id.custom) == null) {
            manager.beginTransaction().add(android.R.id.custom, createFragment()).commit();
        }
    }
}
