/*
 * Operations VaryViewHelperController uses to inflate status layouts, show them, and restore the
 * original view.
 */
package com.ixravel.loading;

import android.content.Context;
import android.view.View;

public interface IVaryViewHelper {
    View getView();

    View getCurrentLayout();

    void restoreView();

    void showLayout(View view);

    View inflate(int layoutId);

    Context getContext();
}
