/*
 * Extends RefreshLayout by adding a centred text footer to the list while a load-more runs, and
 * removing it when loading ends.
 */
package com.ixravel.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView 的 RefreshLayout：加载更多时在列表底部显示“加载中...”
 */
public class LvRefreshLayout extends RefreshLayout {
    private TextView mFooterView;

    public LvRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFooterView = new TextView(context);
        mFooterView.setText("加载中...");
        mFooterView.setGravity(Gravity.CENTER);
        // 12dp of vertical padding converted to pixels, e.g. 36px at density 3.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        mFooterView.setPadding(0, padding, 0, padding);
    }

    @Override
    public void setLoading(boolean loading) {
        super.setLoading(loading);
        // Only ListView supports footers; for other AbsListView types only the flag changes, and
        // before onLayout has found the list nothing is added.
        if (mListView instanceof ListView) {
            ListView listView = (ListView) mListView;
            // Removing first keeps at most one copy of the footer when setLoading(true) is called
            // twice.
            listView.removeFooterView(mFooterView);
            if (loading) {
                listView.addFooterView(mFooterView, null, false);
            }
        }
    }
}
