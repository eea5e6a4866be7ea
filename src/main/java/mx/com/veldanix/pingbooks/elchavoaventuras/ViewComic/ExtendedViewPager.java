package mx.com.veldanix.pingbooks.elchavoaventuras.ViewComic;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The reader's pager. While a page's TouchImageView is zoomed in and can still pan that way, a
 * horizontal drag pans the image instead of turning the page.
 */
public class ExtendedViewPager extends ViewPager {

    public ExtendedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof TouchImageView) {
            // A drag of dx to the right wants to show what lies to the left, so it is direction -dx.
            return ((TouchImageView) v).canPanHorizontally(-dx);
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
