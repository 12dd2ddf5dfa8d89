package com.ralnevio.v4.fragment;

import com.privetix.android.base.NewBaseFragment;

/**
 * Tab type 3: the videos of the tab's list, like a type-1 tab, but each card shows its channel
 * (game) instead of its author, and loading more asks the server for the next page. NewBaseFragment
 * and its listeners do both for a tab of this type.
 */
public class ChannelTabFragment extends NewBaseFragment {
}
