// Stand-in for the BadgeView library (not served at a matching version): a number badge bound to a view.
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {
    Badge bindTarget(View target);

    /** A positive number is shown, 0 hides the badge, a negative number shows a plain dot. */
    Badge setBadgeNumber(int number);

    int getBadgeNumber();

    void hide(boolean animate);
}
