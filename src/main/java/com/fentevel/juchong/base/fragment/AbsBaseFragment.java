/*
 * Inflates the subclass layout and binds its views each time the fragment's view is created, then
 * creates a fresh presenter. The views are unbound when the view is destroyed, so a fragment that
 * stays alive can build its view again.
 */
package com.fentevel.juchong.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fentevel.juchong.base.activity.AbsBaseActivity;
import com.fentevel.juchong.base.presenter.BaseFragmentPresenter;

/**
 * Base of the main screen's tabs: inflates initLayoutID and binds the views.
 */
public abstract class AbsBaseFragment extends Fragment {

    protected BaseFragmentPresenter presenter;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(initLayoutID(), container, false);
        // The unbinder is kept so that onDestroyView can release this view's bindings.
        unbinder = ButterKnife.bind(this, view);
        presenter = createPresenter();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound view fields no longer point at views, so they must not be used
        // until onCreateView runs again.
        unbinder.unbind();
    }

    protected abstract int initLayoutID();

    protected abstract BaseFragmentPresenter createPresenter();

    public AbsBaseActivity getAct() {
        // The cast throws ClassCastException if the host is not an AbsBaseActivity. The result is
        // null while the fragment is not attached.
        return (AbsBaseActivity) getActivity();
    }
}
