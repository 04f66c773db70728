/*
 * Small stand-in for the XUI interface Badge, written for this app from its callers: the type of
 * the badge fields, with the calls they chain.
 */
package com.xuexiang.xui.widget.textview.badge;

import android.view.View;

public interface Badge {

    /** Shows the number; 0 or less hides the badge. */
    Badge setBadgeNumber(int badgeNumber);

    /** Shows the text; "" shows a plain dot and null hides the badge. */
    Badge setBadgeText(String badgeText);

    /** Where the badge sits over its target, as Gravity flags (e.g. END | TOP). */
    Badge setBadgeGravity(int gravity);

    /** Puts the badge over the given view (moving it from an earlier target). */
    Badge bindTarget(View targetView);
}
