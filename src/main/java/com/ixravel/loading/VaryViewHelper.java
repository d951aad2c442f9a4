/*
 * Swaps a target view in and out of its parent with another view, such as a loading, error or
 * empty layout, in the same child slot and with the same layout params. The parent, the slot index
 * and the params are captured lazily on the first showLayout call, so the target must already sit
 * in its final parent by then. restoreView takes the same path to put the target back.
 */
package com.ixravel.loading;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 在原 View 的父布局里，用占位布局（加载中、出错、空）替换原 View，restoreView 时换回来。
 */
public class VaryViewHelper implements IVaryViewHelper {
    /**
     * The view being replaced; every swap reuses the parent slot it occupied.
     */
    private View view;
    private ViewGroup parentView;
    private int viewIndex;
    private ViewGroup.LayoutParams params;
    private View currentView;

    public VaryViewHelper(View view) {
        this.view = view;
    }

    /**
     * With no parent yet, the window's content frame is used instead; viewIndex stays 0 when the
     * view is not among that frame's children.
     */
    private void init() {
        params = view.getLayoutParams();
        if (view.getParent() != null) {
            parentView = (ViewGroup) view.getParent();
        } else {
            parentView = (ViewGroup) view.getRootView().findViewById(android.R.id.content);
        }
        int count = parentView.getChildCount();
        for (int index = 0; index < count; index++) {
            if (view == parentView.getChildAt(index)) {
                viewIndex = index;
                break;
            }
        }
        currentView = view;
    }

    @Override
    public View getCurrentLayout() {
        return currentView;
    }

    @Override
    public void restoreView() {
        showLayout(view);
    }

    @Override
    public void showLayout(View view) {
        if (parentView == null) {
            init();
        }
        this.currentView = view;
        // 已经显示的就不再替换
        if (parentView.getChildAt(viewIndex) != view) {
            // A view can have only one parent, so it is detached from any earlier one before being
            // added here.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            // Removing and then adding at viewIndex keeps the slot's position, so the siblings
            // around it do not shift.
            parentView.removeViewAt(viewIndex);
            parentView.addView(view, viewIndex, params);
        }
    }

    @Override
    public View inflate(int layoutId) {
        // Inflating with a null root drops the layout's own root params; showLayout applies the
        // original view's params instead.
        return LayoutInflater.from(view.getContext()).inflate(layoutId, null);
    }

    @Override
    public Context getContext() {
        return view.getContext();
    }

    @Override
    public View getView() {
        return view;
    }
}
