/*
 * A list row that carries its own click listener and renderer. getView hands the row to the
 * renderer, which by default is a DefaultListItemRenderer; that renderer requires the item to be a
 * ListItemModel.
 */
package com.renterio.and.activity.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Model and Renderer
 */
public abstract class BaseListItem
{
    public ItemClickListener clickListener;
    /**
     * Each item creates its own renderer instance, so renderer state is kept per item.
     */
    public ListItemRenderer renderer = new DefaultListItemRenderer();
    public boolean showHeader = false;

    public BaseListItem()
    {
    }

    public void performClick()
    {
        // Does nothing when no listener is set.
        if (clickListener != null) clickListener.onItemClick();
    }

    public View getView(Context context, int position, View convertView, ViewGroup parent)
    {
        return renderer.getViewInGroup(context, position, convertView, this, parent);
    }

    public interface ItemClickListener
    {
        void onItemClick();
    }
}
