// Stand-in for the IM UI kit (not to be had here): the base of the kit's fragments.
package com.tencent.qcloud.tim.uikit.base;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
}
