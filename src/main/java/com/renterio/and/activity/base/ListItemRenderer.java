/*
 * Turns a BaseListItem into a row View. BaseListItem.getView calls only getViewInGroup, and the
 * default renderer's getView forwards to it with a null parent.
 */
package com.renterio.and.activity.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class ListItemRenderer
{

    public abstract View getView(Context context, int position, View convertView, BaseListItem listItem);

    public abstract View getViewInGroup(Context context, int position, View convertView, BaseListItem listItem, ViewGroup parent);
}
