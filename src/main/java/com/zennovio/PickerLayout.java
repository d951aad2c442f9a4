/*
 * Builds the picker's content view: a white vertical LinearLayout with a button bar on top and a
 * row of wheels below. The cancel and submit listeners go straight onto the two buttons. The
 * wheels are added left to right in argument order, so callers and tests can find each wheel by
 * its position.
 */
package com.zennovio;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zennovio.lib.TimeWheelView;

/**
 * 选择框的布局：上面“取消”“确定”两个按钮，下面一排等宽的滚轮
 */
class PickerLayout {

    static LinearLayout create(Context context, View.OnClickListener cancel, View.OnClickListener submit,
                               TimeWheelView... wheels) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        Button cancelButton = new Button(context);
        cancelButton.setText("取消");
        cancelButton.setOnClickListener(cancel);
        Button submitButton = new Button(context);
        submitButton.setText("确定");
        submitButton.setOnClickListener(submit);
        bar.addView(cancelButton);
        // A zero-width spacer with weight 1 takes all spare width, which pushes the submit button
        // to the right edge.
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submitButton);
        content.addView(bar);

        LinearLayout row = new LinearLayout(context);
        for (TimeWheelView wheel : wheels) {
            // Zero width with equal weight gives every wheel the same share of the row, whatever
            // its text.
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        content.addView(row);
        return content;
    }
}
