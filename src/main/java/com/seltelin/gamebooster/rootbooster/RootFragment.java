/*
 * A fragment whose only behaviour is inflating one fixed layout, handed to the Fragment layout
 * constructor.
 */
package com.seltelin.gamebooster.rootbooster;

import androidx.fragment.app.Fragment;

import com.seltelin.gamebooster.R;

/**
 * The root-booster tab of MainActivity, showing its own layout.
 */
public class RootFragment extends Fragment {

    public RootFragment() {
        super(R.layout.fragment_root);
    }
}
