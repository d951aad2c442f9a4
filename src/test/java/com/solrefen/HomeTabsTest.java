/*
 * Checks that the home screen's three tab fragments are shown one at a time, and that the sessions
 * and account tabs show their loaded data. It clicks each tab's radio button in turn and reads
 * each fragment's hidden state from the support fragment manager.
 */
package com.solrefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixravel.Looping;
import com.solrefen.ui.activity.HomeActivity;

import org.junit.Test;

public class HomeTabsTest extends AppTest {

    private static Fragment fragment(HomeActivity home, int id) {
        return home.getSupportFragmentManager().findFragmentById(id);
    }

    @Test
    public void tabsShowOneFragmentAtATimeAndEachHasLoadedItsData() {
        HomeActivity home = home();
        assertFalse(fragment(home, R.id.fragment_order).isHidden());
        assertTrue(fragment(home, R.id.fragment_manager).isHidden());
        assertTrue(fragment(home, R.id.fragment_account).isHidden());

        home.findViewById(R.id.rb_manager).performClick();
        ViewGroup grid = (ViewGroup) home.findViewById(R.id.llt_data);
        // The sessions grid fills only after its data arrives, and the fixture gives it 4
        // children.
        Looping.until(() -> grid.getChildCount() > 0);
        assertTrue(fragment(home, R.id.fragment_order).isHidden());
        assertFalse(fragment(home, R.id.fragment_manager).isHidden());
        assertEquals(4, grid.getChildCount());

        home.findViewById(R.id.rb_account).performClick();
        Looping.until(() -> true);
        assertFalse(fragment(home, R.id.fragment_account).isHidden());
        assertTrue(fragment(home, R.id.fragment_manager).isHidden());
        assertEquals(View.VISIBLE, fragment(home, R.id.fragment_account).getView().getVisibility());
        // The account tab shows the business and category that login stored first.
        assertEquals("星光羽毛球馆", ((TextView) home.findViewById(R.id.tv_business)).getText().toString());
        assertEquals("羽毛球", ((TextView) home.findViewById(R.id.tv_category)).getText().toString());
    }
}
