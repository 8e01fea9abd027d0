/*
 * Supplies fragments as pager pages through one pending fragment transaction. instantiateItem and
 * destroyItem both add to it, and finishUpdate commits it at once, so all the adds, attaches and
 * detaches of one pager update land together.
 */
package ixbedor.Photo.Colleges.SelectImage.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * A pager adapter whose pages are fragments added under the tag getFragmentTag gives for their
 * position, so a page can be found again with FragmentManager.findFragmentByTag. A page that
 * leaves the pager is detached and kept; when its position comes back, that same fragment is
 * attached again and getItem is not called.
 */
public abstract class PagerBase extends PagerAdapter {

    private final FragmentManager fragmentManager;
    /**
     * Pending transaction shared by instantiateItem and destroyItem within one pager update. It is
     * null between updates, so the first call of an update begins a new one.
     */
    private FragmentTransaction transaction;

    public PagerBase(FragmentManager fm) {
        this.fragmentManager = fm;
    }

    /**
     * A new page for this position.
     */
    public abstract Fragment getItem(int position);

    public String getFragmentTag(int position) {
        return "pager_page:" + position;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        String tag = getFragmentTag(position);
        // A fragment found under the tag was detached earlier, so reattaching it keeps its state;
        // only a missing tag makes a new page.
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            transaction.attach(fragment);
        } else {
            fragment = getItem(position);
            transaction.add(container.getId(), fragment, tag);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        transaction.detach((Fragment) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // Commits synchronously so the pages' views exist before the pager checks
        // isViewFromObject; allowing state loss keeps an update after the state is saved from
        // throwing.
        if (transaction != null) {
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page matches a child view only once its fragment has created that view.
        return ((Fragment) object).getView() == view;
    }
}
