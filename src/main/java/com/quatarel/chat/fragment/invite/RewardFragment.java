package com.quatarel.chat.fragment.invite;

import android.support.v4.app.Fragment;

/** The invite screen's page 收益奖励 (the rewards earned); its list is not part of this code. */
public class RewardFragment extends Fragment {
}
