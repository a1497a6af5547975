package com.quatarel.chat.fragment.invite;

import android.support.v4.app.Fragment;

/** The invite screen's page 徒孙 (second-level invitees); its list is not part of this code. */
public class TusunFragment extends Fragment {
}
