// Stand-in for the q.rorbin.badgeview library (not served by any registry): a red number badge over a target view.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

public class QBadgeView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int number;
    private int gravity = Gravity.END | Gravity.TOP;

    public QBadgeView(Context context) {
        super(context);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public QBadgeView bindTarget(View target) {
        ViewGroup host = target instanceof ViewGroup ? (ViewGroup) target : (ViewGroup) target.getParent();
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        if (target instanceof ViewGroup) {
            for (int i = host.getChildCount() - 1; i >= 0; i--) {
                if (host.getChildAt(i) instanceof QBadgeView) host.removeViewAt(i);
            }
        }
        host.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    public QBadgeView setBadgeTextSize(float size, boolean isSpValue) {
        paint.setTextSize(isSpValue ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()) : size);
        invalidate();
        return this;
    }

    public QBadgeView setBadgeGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
        return this;
    }

    public QBadgeView setBadgeNumber(int number) {
        this.number = number;
        invalidate();
        return this;
    }

    public int getBadgeNumber() {
        return number;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (number == 0) return;
        // A negative number is drawn here as its digits, such as "-1". The library shows a plain
        // dot with no text for negative numbers.
        String text = number > 99 ? "99+" : String.valueOf(number);
        float r = Math.max(paint.getTextSize() * 0.8f, paint.measureText(text) / 2 + paint.getTextSize() * 0.3f);
        // Only RIGHT and BOTTOM are checked here, so a center gravity puts the badge at the left
        // or top edge. The library centers it.
        boolean right = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT;
        boolean bottom = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM;
        float cx = right ? getWidth() - r : r;
        float cy = bottom ? getHeight() - r : r;
        paint.setColor(Color.RED);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(Color.WHITE);
        Paint.FontMetrics fm = paint.getFontMetrics();
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2, paint);
    }
}
