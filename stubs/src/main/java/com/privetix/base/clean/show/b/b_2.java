// Stand-in for the clean-architecture base library's presenter type com.privetix.base.clean.show.b.b_2
// (of a view V and a model M); the app names it only as BaseFragment.getPresenter's type.
package com.privetix.base.clean.show.b;

public interface b_2<V, M> {
}
