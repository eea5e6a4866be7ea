package mx.com.veldanix.pingbooks.elchavoaventuras.ViewComic;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page turn animation: a page fades and tilts as it moves off screen, and the page coming in
 * fades in and straightens.
 */
public class AnimationViewPager implements ViewPager.PageTransformer {

    private static final float MAX_TILT = 20f;

    @Override
    public void transformPage(View page, float position) {
        float offset = Math.min(1f, Math.abs(position));
        page.setAlpha(1f - offset);
        page.setRotation(position * MAX_TILT);
    }
}
