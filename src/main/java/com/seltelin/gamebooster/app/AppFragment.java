/*
 * A fragment whose only behaviour is inflating one fixed layout, passed through the Fragment
 * constructor.
 */
package com.seltelin.gamebooster.app;

import androidx.fragment.app.Fragment;

import com.seltelin.gamebooster.R;

/**
 * The app tab of MainActivity, showing its own layout.
 */
public class AppFragment extends Fragment {

    public AppFragment() {
        super(R.layout.fragment_app);
    }
}
