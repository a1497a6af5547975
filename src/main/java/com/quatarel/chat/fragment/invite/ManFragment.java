package com.quatarel.chat.fragment.invite;

import android.support.v4.app.Fragment;

/** The invite screen's page 邀请人 (the users invited); its list is not part of this code. */
public class ManFragment extends Fragment {
}
