/*
 * Base fragment that inflates the subclass layout, binds it with ButterKnife and runs initView
 * before handing the view back. The binding is released in onDestroyView, since the view can be
 * torn down while the fragment itself lives on. Requests go through RequestSender with the host
 * activity as context and always show the loading dialog.
 */
package com.kb260.bjtzzbtwo.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kb260.bjtzzbtwo.nohttp.HttpListener;

import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;

    protected abstract int getLayoutResource();

    protected abstract void initView();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutResource(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) unbinder.unbind();
        // Clearing the reference means a second onDestroyView skips unbind, which would throw if
        // called twice.
        unbinder = null;
    }

    /** 加密请求，请求中显示等待框 */
    public void postRequest(HttpListener<String> listener, String action, String message, List<String> list, String url) {
        // getActivity() is null while the fragment is detached, so call this only while it is
        // attached.
        RequestSender.post(getActivity(), listener, action, message, list, url, null, null, true);
    }
}
