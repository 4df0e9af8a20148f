/*
 * A FragmentPagerAdapter backed by the caller's list: the page count and titles come from items,
 * and callback creates each page's fragment when the pager asks for it. The list reference is kept
 * as is, so a change to it must be followed by notifyDataSetChanged.
 */
package galbeza.framework.ListAdapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per item; the screen supplies each page's fragment and title.
 */
public class CustomPagerAdapter<T> extends FragmentPagerAdapter {
    private final List<T> items;
    private final PagerAdapterInterface callback;

    public CustomPagerAdapter(FragmentManager fm, List<T> items, PagerAdapterInterface callback) {
        super(fm);
        this.items = items;
        this.callback = callback;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when no fragment already exists for that
        // position, so the callback is not asked again for a page it has already built.
        return callback.getFragmentItem(position, items.get(position));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return callback.getPageTitle(position, items.get(position));
    }

    public interface PagerAdapterInterface {
        /**
         * The item arrives as Object; the implementation casts it to the list's element type.
         */
        Fragment getFragmentItem(int position, Object Items);

        CharSequence getPageTitle(int position, Object Items);
    }
}
