package com.cyvirel.sdk.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment that inflates the layout it names and then binds its views in initViews.
 *
 * @param <P> the presenter type of the screen
 */
public abstract class BaseFragment<P> extends Fragment {

    protected abstract int getLayoutId();

    protected abstract void initViews(View rootView, Bundle savedInstanceState);

    /**
     * The arguments, or an empty bundle when none were set, so readers need no null check.
     */
    public Bundle getArgs() {
        // The fresh bundle is not set as the arguments, so values put into it are not kept.
        return getArguments() != null ? getArguments() : new Bundle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view itself; the container
        // still supplies the layout params.
        View rootView = inflater.inflate(getLayoutId(), container, false);
        // Views are bound before the root is returned, so they are ready by onViewCreated.
        initViews(rootView, savedInstanceState);
        return rootView;
    }
}
