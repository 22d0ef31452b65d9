package com.zenvomex.mobile.screen;

import androidx.fragment.app.Fragment;

// Common base of the app's pager fragments; on its own it is an empty page.
public class BaseFragment extends Fragment {
}
