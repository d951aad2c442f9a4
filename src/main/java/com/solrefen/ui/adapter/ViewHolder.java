/*
 * A per-row view cache. Each inflated row owns one ViewHolder, stored in its root view's tag, so
 * get can return the same holder when the list recycles that row. getView looks up each child id
 * with findViewById once and caches the result in a SparseArray. The setters build on getView and
 * return this, so calls can be chained.
 */
package com.solrefen.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 列表项的 View 缓存，随 convertView 复用
 */
public class ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is what get reads back. A convertView passed to get must therefore have been
        // created by this class.
        mConvertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            // The lookup is done once per id per row. Later calls for the same id read the cache,
            // even after the row is rebound to another item.
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The unchecked cast takes the caller's target type, so asking for the wrong view class
        // fails with a ClassCastException at the assignment.
        return (T) view;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * @param colorRes 颜色资源 id，如 R.color.text_orange
     */
    public ViewHolder setTextColor(int viewId, int colorRes) {
        TextView view = getView(viewId);
        // Resolves the resource id to a color value. Passing an already resolved color instead of
        // an id makes the resource lookup fail.
        view.setTextColor(mConvertView.getResources().getColor(colorRes));
        return this;
    }
}
