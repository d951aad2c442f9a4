/*
 * A bottom-aligned, full-width dialog with two wheels built by PickerLayout. The cancel button
 * only dismisses the dialog. The confirm button reports both wheels' current indices to the
 * listener and then dismisses. setPicker fills the wheels, either with one list (hiding the second
 * wheel) or with a first list plus one sublist per first-list entry. With linkage on, a change in
 * the first wheel swaps the second wheel's list.
 */
package com.zennovio;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.zennovio.lib.OnTimeWheelChangedListener;
import com.zennovio.lib.TimeWheelView;

import java.util.ArrayList;

/**
 * 底部弹出的选项选择框：一级，或二级联动（第二列随第一列的选择换成对应的列表）。
 */
public class OptionsDialog extends Dialog {
    private TimeWheelView mWheel1;
    private TimeWheelView mWheel2;
    private OnOptionsSelectListener mOnOptionsSelectListener;

    public OptionsDialog(Context context) {
        super(context);
        // Window features must be requested before content is set, so this has to precede
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mWheel1 = new TimeWheelView(context);
        mWheel2 = new TimeWheelView(context);
        setContentView(PickerLayout.create(context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnOptionsSelectListener != null) {
                    // The reported values are indices, not strings. The third is always 0, and the
                    // second wheel's index is passed even when that wheel is hidden.
                    mOnOptionsSelectListener.onOptionsSelect(mWheel1.getCurrentItem(), mWheel2.getCurrentItem(), 0);
                }
                dismiss();
            }
        }, mWheel1, mWheel2));

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setPicker(ArrayList<String> options1Items) {
        setPicker(options1Items, null, false);
    }

    /**
     * @param linkage 第二列是否随第一列联动
     */
    public void setPicker(ArrayList<String> options1Items, final ArrayList<ArrayList<String>> options2Items, boolean linkage) {
        mWheel1.setItems(options1Items);
        mWheel1.setCurrentItem(0);
        if (options2Items == null) {
            mWheel2.setVisibility(View.GONE);
            return;
        }
        mWheel2.setVisibility(View.VISIBLE);
        // options2Items needs one sublist for each first-list index, because index 0 is shown here
        // and newValue selects the sublist below.
        mWheel2.setItems(options2Items.get(0));
        mWheel2.setCurrentItem(0);
        if (linkage) {
            mWheel1.addChangingListener(new OnTimeWheelChangedListener() {
                @Override
                public void onChanged(TimeWheelView wheel, int oldValue, int newValue) {
                    // For example, moving the first wheel to index 2 shows options2Items.get(2)
                    // and resets the second wheel to its first entry.
                    mWheel2.setItems(options2Items.get(newValue));
                    mWheel2.setCurrentItem(0);
                }
            });
        }
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        mOnOptionsSelectListener = listener;
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }
}
