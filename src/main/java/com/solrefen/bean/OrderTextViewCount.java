/*
 * Pairs a label view with a counter; the count is a plain int with no bounds check, so keeping it
 * at or above zero is up to the caller.
 */
package com.solrefen.bean;

import android.widget.TextView;

/**
 * 场地名或时间标签，以及用到它的已选场次数
 */
public class OrderTextViewCount {
    private TextView view;
    private int count;

    public TextView getView() {
        return view;
    }

    public void setView(TextView view) {
        this.view = view;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
