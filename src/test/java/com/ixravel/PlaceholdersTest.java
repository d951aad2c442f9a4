/*
 * Checks the two placeholder helpers. VaryViewHelperController puts its loading, error, no-network
 * and empty views into the target's slot in the parent, and restore puts the target back.
 * EmptyLayout instead switches visibility between the content view and its own empty and error
 * panels.
 */
package com.ixravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.ixravel.loading.VaryViewHelperController;
import com.ixravel.widget.EmptyLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gosport.library.R;

@RunWith(RobolectricTestRunner.class)
public class PlaceholdersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void controllerSwapsPlaceholdersInPlaceOfTheTargetAndRestoresIt() {
        FrameLayout parent = new FrameLayout(context);
        // A sibling at index 0 puts the target at index 1, so the checks at getChildAt(1) show
        // that the placeholder takes the target's place rather than being appended.
        parent.addView(new View(context));
        TextView target = new TextView(context);
        parent.addView(target);
        VaryViewHelperController controller = new VaryViewHelperController(target);

        controller.showLoading("载入订单");
        assertEquals("载入订单", ((TextView) parent.getChildAt(1).findViewById(R.id.loading_msg)).getText().toString());

        boolean[] clicked = {false};
        // A null message falls back to the common error string, and the click listener sits on the
        // placeholder's root view.
        controller.showError(null, v -> clicked[0] = true);
        View error = parent.getChildAt(1);
        assertEquals(context.getString(R.string.common_error_msg), ((TextView) error.findViewById(R.id.message_info)).getText().toString());
        error.performClick();
        assertTrue(clicked[0]);

        controller.showNetworkError(null);
        assertEquals(context.getString(R.string.common_no_network_msg), ((TextView) parent.getChildAt(1).findViewById(R.id.message_info)).getText().toString());
        controller.showEmpty("没有订单", null);
        assertEquals("没有订单", ((TextView) parent.getChildAt(1).findViewById(R.id.message_info)).getText().toString());

        controller.restore();
        // Still two children after four placeholders, so each placeholder replaced the one before
        // instead of piling up.
        assertEquals(2, parent.getChildCount());
        assertSame(target, parent.getChildAt(1));
    }

    @Test
    public void emptyLayoutShowsOneStateAtATimeAndItsRefreshButtonCallsBack() {
        FrameLayout parent = new FrameLayout(context);
        View content = new View(context);
        parent.addView(content);
        // The panels are found under parent, so this constructor adds them beside the given
        // content view.
        EmptyLayout emptyLayout = new EmptyLayout(context, content);
        View empty = ViewFinder.withText(parent, context.getString(R.string.common_empty_msg));
        View error = ViewFinder.withText(parent, context.getString(R.string.common_error_msg));

        emptyLayout.showEmpty();
        assertEquals(View.GONE, content.getVisibility());
        // Visibility is checked on each message's parent, which is the panel that holds it.
        assertEquals(View.VISIBLE, ((View) empty.getParent()).getVisibility());
        assertEquals(View.GONE, ((View) error.getParent()).getVisibility());

        boolean[] refreshed = {false};
        // The listener is set before showError, and the refresh button calls it.
        emptyLayout.setRefreshButtonListener(() -> refreshed[0] = true);
        emptyLayout.showError();
        assertEquals(View.VISIBLE, ((View) error.getParent()).getVisibility());
        assertEquals(View.GONE, ((View) empty.getParent()).getVisibility());
        parent.findViewById(R.id.reflash_btn).performClick();
        assertTrue(refreshed[0]);

        emptyLayout.showView();
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, ((View) error.getParent()).getVisibility());

        // Without a content view, the panels sit inside the EmptyLayout itself, which is where
        // they are found.
        EmptyLayout standalone = new EmptyLayout(context);
        standalone.showEmpty();
        assertEquals(View.VISIBLE, ((View) ViewFinder.withText(standalone, context.getString(R.string.common_empty_msg)).getParent()).getVisibility());
    }
}
