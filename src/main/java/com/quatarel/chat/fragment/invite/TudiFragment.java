package com.quatarel.chat.fragment.invite;

import android.support.v4.app.Fragment;

/** The invite screen's page 徒弟 (first-level invitees); its list is not part of this code. */
public class TudiFragment extends Fragment {
}
