package com.fentevel.juchong.base.presenter;

/**
 * Presenter of an activity; holds the view it works for.
 */
public class BaseActivityPresenter<V> {

    protected V view;

    public BaseActivityPresenter(V view) {
        this.view = view;
    }
}
