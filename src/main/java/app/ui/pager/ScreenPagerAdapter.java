package app.ui.pager;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the pages shown by a pager.
 */
public abstract class ScreenPagerAdapter {

    /**
     * Observers registered here are meant to be told when the set of pages changes; the pager is
     * expected to re-query getCount and getItemPosition then.
     */
    public final DataSetObservable observable = new DataSetObservable();

    /**
     * Single observer slot, separate from the observable; it holds at most one observer and may be
     * null.
     */
    public DataSetObserver observer;

    /**
     * Returns the number of views available.
     *
     * @return The number of views available.
     */
    public abstract int getCount();

    /**
     * Determines whether a view and an instantiated object are associated.
     *
     * @param view   The instance of {@link View}.
     * @param object The instantiated object.
     * @return Returns true if both are associated, otherwise returns false.
     */
    public abstract boolean isViewFromObject(View view, Object object);

    /**
     * Remove a view at the specified position from the container.
     *
     * @param container The containing ViewGroup where pages are displayed.
     * @param position  The specified position.
     * @param object    The instance of the object.
     */
    public abstract void destroyItem(ViewGroup container, int position, Object object);

    /**
     * Create the view for a certain position in the container.
     *
     * @param container The containing ViewGroup where views will be displayed.
     * @param position  The position for which to create a view.
     * @return Returns the object that represents the item view.
     */
    public abstract Object instantiateItem(ViewGroup container, int position);

    /**
     * @param container The containing ViewGroup where views are displayed.
     * @param object    The object which is associated with a view.
     */
    public abstract void finishUpdate(ViewGroup container, Object object);

    /**
     * @param object The object which is associated with the view.
     * @return The position of the item.
     */
    public abstract int getItemPosition(Object object);
}
