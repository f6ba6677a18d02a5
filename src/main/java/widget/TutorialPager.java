/*
 * Forwards the ViewPager's page events to the tutorial's own listener list, through one listener
 * registered in the constructor. Only onPageSelected carries data, the position; scroll and
 * scroll-state calls arrive without offsets or state. pageChangeListeners is set from outside and
 * may stay null, in which case events are dropped.
 */
package widget;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * The tutorial's page pager: a ViewPager that tells its own listeners which page is selected.
 */
public class TutorialPager extends ViewPager {
    /**
     * The list is read at each event, so listeners set after construction still get later events.
     */
    public List<OnPageChangeListener> pageChangeListeners;

    public interface OnPageChangeListener {
        void onPageSelected(int position);

        void onPageScrolled();

        void onPageScrollStateChanged();
    }

    public TutorialPager(Context context) {
        super(context);
        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (pageChangeListeners != null) {
                    for (OnPageChangeListener listener : pageChangeListeners) listener.onPageScrolled();
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (pageChangeListeners != null) {
                    for (OnPageChangeListener listener : pageChangeListeners) listener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListeners != null) {
                    for (OnPageChangeListener listener : pageChangeListeners) listener.onPageScrollStateChanged();
                }
            }
        });
    }
}
