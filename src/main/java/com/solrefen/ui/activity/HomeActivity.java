/*
 * Holds three fragments declared in the layout and switches between them with the bottom radio
 * group. Each switch hides all three and shows one in a single transaction. The fragments
 * therefore stay alive and keep their state instead of being recreated.
 */
package com.solrefen.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.solrefen.R;
import com.solrefen.ui.activity.base.BaseActivity;

/**
 * 首页：订单、场次、我的三个 Fragment，用底部标签以 hide/show 切换
 */
public class HomeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private Fragment[] mFragments;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_home;
    }

    @Override
    protected void initViewsAndEvents() {
        // Swipe-back is turned off, so an edge drag cannot close this screen.
        setSwipeBackEnable(false);
        // Index 0, 1 and 2 are the fragments onCheckedChanged picks for the order, manager and
        // account tabs, so the order here must match.
        mFragments = new Fragment[]{
                getSupportFragmentManager().findFragmentById(R.id.fragment_order),
                getSupportFragmentManager().findFragmentById(R.id.fragment_manager),
                getSupportFragmentManager().findFragmentById(R.id.fragment_account)};
        RadioGroup tabs = (RadioGroup) findViewById(R.id.rg_tabs);
        tabs.setOnCheckedChangeListener(this);
        // Setting the listener does not report the current selection, so it is called by hand to
        // show the first fragment; with nothing checked the id is -1, which falls back to index 0.
        onCheckedChanged(tabs, tabs.getCheckedRadioButtonId());
    }

    /**
     * 先全部隐藏再显示选中的一个，每个 Fragment 的首次加载在它的 onHiddenChanged 里
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than the manager or account tab, including -1, selects the first fragment.
        Fragment shown = checkedId == R.id.rb_manager ? mFragments[1]
                : checkedId == R.id.rb_account ? mFragments[2] : mFragments[0];
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : mFragments) {
            transaction.hide(fragment);
        }
        // commit is asynchronous, so the switch takes effect on a later main-thread pass.
        transaction.show(shown).commit();
    }
}
