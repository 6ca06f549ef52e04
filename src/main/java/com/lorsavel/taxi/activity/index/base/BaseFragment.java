/*
 * Empty common superclass for the index screen's support-library fragments.
 */
package com.lorsavel.taxi.activity.index.base;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
