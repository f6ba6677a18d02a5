/*
 * Backs a ViewPager with a list of ready-made TutorialPage views. instantiateItem adds the page at
 * a position to the container and returns that same view as its key. isViewFromObject matches by
 * identity, and destroyItem removes the view again.
 */
package app.tutorial;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * Shows the tutorial pages in the pager.
 */
public final class TutorialPagerAdapter extends PagerAdapter {
    public final ArrayList<TutorialPage> pages;

    public TutorialPagerAdapter(Context context, ArrayList<TutorialPage> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        // The count follows the list, so pages added to it later need notifyDataSetChanged before
        // the pager shows them.
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TutorialPage page = pages.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
