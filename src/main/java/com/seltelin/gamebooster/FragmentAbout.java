/*
 * A fragment whose only behaviour is inflating one fixed layout, handed to the Fragment layout
 * constructor.
 */
package com.seltelin.gamebooster;

import androidx.fragment.app.Fragment;

/**
 * The about tab of MainActivity, showing its own layout.
 */
public class FragmentAbout extends Fragment {

    public FragmentAbout() {
        super(R.layout.fragment_about);
    }
}
