package com.pellatro.Go.adventure.base.framework.p;

import com.pellatro.Go.adventure.base.framework.v.IView;

/**
 * The presenter side of a contract; BasePresenter holds the view.
 */
public interface IPresenter<V extends IView> {
}
