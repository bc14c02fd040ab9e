/*
 * Base for fragments inside a paged tab. onCreate inflates getMainLayout into contentView and
 * calls init, and onCreateView returns that same view. setUserVisibleHint calls loadDataStart the
 * first time the page becomes visible. onDestroyView detaches contentView from its parent so the
 * kept view can be returned again when the view is recreated.
 */
package com.ixtevia.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Fragment PageTab中使用
 */
public abstract class BaseFragment extends Fragment {

    /**是否已加载数据*/
    private boolean isHaveLoadData = false;
    protected View contentView;//主layout

    public abstract int getMainLayout();
    public abstract void init();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent in onCreate, so init can already find views through
        // getViewById; getActivity must be non-null at this point.
        contentView = getActivity().getLayoutInflater().inflate(getMainLayout(), null);
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return contentView;
    }

    protected <T extends View> T getViewById(int resourceId) {
        return (T) contentView.findViewById(resourceId);
    }

    protected <T extends View> T getViewById(View view, int resourceId) {
        return (T) view.findViewById(resourceId);
    }


    /**
     * 当界面可见且尚未加载数据时 获取数据
     */
    @Override
    public void setUserVisibleHint (boolean isVisibleToUser){
        super.setUserVisibleHint(isVisibleToUser);
        // The flag is set after loadDataStart runs, so loading happens at most once per fragment
        // instance however often visibility changes.
        if(!isHaveLoadData){
            if(isVisibleToUser && getUserVisibleHint()){
                loadDataStart();
                isHaveLoadData = true;
            }
        }
    }

    /**
     * Empty hook that subclasses override to start loading.
     */
    public void loadDataStart(){
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this removal, returning the same view from onCreateView would fail because it
        // still has the old parent.
        ViewGroup parent = (ViewGroup)contentView.getParent();
        if(parent != null) {
            parent.removeView(contentView);
        }
    }
}
