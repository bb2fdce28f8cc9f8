package com.fentevel.juchong.base.presenter;

/**
 * Presenter of a fragment.
 */
public class BaseFragmentPresenter {
}
