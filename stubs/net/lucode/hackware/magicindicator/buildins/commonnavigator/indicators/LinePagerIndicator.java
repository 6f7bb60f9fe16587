// Stand-in for MagicIndicator's LinePagerIndicator (not served by any registry): written from the app's calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/** A line under the current title that slides with the pages. */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_WRAP_CONTENT = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<View> titles = new ArrayList<>();
    private int mode;
    private float lineHeight;
    private float yOffset;
    private float left, right;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public void setColors(Integer... colors) {
        // Only the first colour is used, whereas the library blends between the listed colours as
        // the pages scroll.
        if (colors.length > 0) paint.setColor(colors[0]);
    }

    @Override
    public void onTitlesLaidOut(List<View> titles) {
        this.titles = titles;
    }

    private float edge(View v, boolean leftEdge) {
        float l = v.getLeft(), r = v.getRight();
        // The library also has MODE_EXACTLY for a fixed line width; here every mode other than
        // wrap-content spans the title view's full width.
        if (mode == MODE_WRAP_CONTENT && v instanceof TextView) {
            TextView t = (TextView) v;
            float w = t.getPaint().measureText(t.getText().toString());
            l = (l + r - w) / 2;
            r = l + w;
        }
        return leftEdge ? l : r;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (position < 0 || position >= titles.size()) return;
        View cur = titles.get(position);
        View next = position + 1 < titles.size() ? titles.get(position + 1) : cur;
        left = edge(cur, true) + (edge(next, true) - edge(cur, true)) * positionOffset;
        right = edge(cur, false) + (edge(next, false) - edge(cur, false)) * positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float bottom = getHeight() - yOffset;
        canvas.drawRect(left, bottom - lineHeight, right, bottom, paint);
    }
}
