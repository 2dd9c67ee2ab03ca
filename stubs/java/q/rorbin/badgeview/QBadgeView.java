// Stand-in for the BadgeView library (not served at a matching version): a red number badge drawn over the top-right corner of its target.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class QBadgeView extends View implements Badge {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private View target;
    private ViewGroup host;
    private int number;

    public QBadgeView(Context context) {
        this(context, null);
    }

    public QBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextSize(10 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Lays itself over the target through the overlay of the target (or of its parent). */
    @Override
    public Badge bindTarget(View target) {
        if (host != null) host.getOverlay().remove(this);
        this.target = target;
        // BadgeView moves the target into a new container at the target's place in the parent.
        // Here the target stays where it is, and the badge only sits in an overlay.
        host = target instanceof ViewGroup ? (ViewGroup) target : (ViewGroup) target.getParent();
        if (host == null) throw new IllegalStateException("target has no parent");
        host.getOverlay().add(this);
        target.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> place());
        place();
        return this;
    }

    private void place() {
        int left = target == host ? 0 : target.getLeft();
        int top = target == host ? 0 : target.getTop();
        layout(left, top, left + target.getWidth(), top + target.getHeight());
        invalidate();
    }

    @Override
    public Badge setBadgeNumber(int number) {
        this.number = number;
        setVisibility(number == 0 ? GONE : VISIBLE);
        invalidate();
        return this;
    }

    @Override
    public int getBadgeNumber() {
        return number;
    }

    @Override
    public void hide(boolean animate) {  // without the library's explode animation
        number = 0;
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (number == 0) return;
        String text = number < 0 ? "" : number > 99 ? "99+" : String.valueOf(number);
        float radius = number < 0 ? 4 * density : Math.max(8 * density, paint.measureText(text) / 2 + 4 * density);
        float cx = getWidth() - radius - 2 * density;
        float cy = radius + 2 * density;
        paint.setColor(Color.RED);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(Color.WHITE);
        canvas.drawText(text, cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
