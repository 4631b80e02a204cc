package com.base.api.wheel.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Interface for wheel viewAdapter
 */
public interface WheelViewAdapter
{
    /**
     * Returns count of wheel items
     *
     * @return the count of wheel items
     */
    public int getItemsCount();

    /**
     * Returns view for wheel item
     *
     * @param index       the item index
     * @param convertView the recycled view
     * @param parent      the parent ViewGroup
     * @return the wheel item View
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * Returns view for empty wheel item
     *
     * @param convertView the recycled view
     * @param Parent      the parent ViewGroup
     * @return the empty item View
     */
    public View getEmptyItem(View convertView, ViewGroup Parent);

    /**
     * Register an observer that is called when changes happen to the data used by this viewAdapter.
     *
     * @param observer the observer to be registered
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this viewAdapter.
     *
     * @param observer the observer to be unregistered
     */
    void unregisterDataSetObserver(DataSetObserver observer);

    /**
     * The interface enforces no range, so implementations must cope with positions outside 0 to
     * getItemsCount() - 1.
     */
    void setSelectPosition(int position);

}
