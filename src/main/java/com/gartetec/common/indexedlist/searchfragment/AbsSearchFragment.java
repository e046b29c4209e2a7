/*
 * Defines a fragment that can run a search for given text and create a fresh instance of its own
 * concrete kind.
 */
package com.gartetec.common.indexedlist.searchfragment;

import android.support.annotation.NonNull;

import com.gartetec.core.BaseFragment;

/**
 * Fragment中展示查询列表
 * <p/>
 * <p/>
 * 展示查询结果
 */
public abstract class AbsSearchFragment extends BaseFragment {

    public abstract void search(String content);

    @NonNull
    public abstract AbsSearchFragment createInstance();


}
