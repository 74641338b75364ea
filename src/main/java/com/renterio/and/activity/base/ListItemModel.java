/*
 * Data for one row drawn by DefaultListItemRenderer: key text, value text, icon, colors, header
 * flag, click listener and toggle. Each constructor fills a different subset of fields and leaves
 * the rest at their defaults; colors and icons left at 0 make the renderer keep its own defaults.
 */
package com.renterio.and.activity.base;

import com.renterio.and.view.ToggleButton;

public class ListItemModel extends BaseListItem
{
    public ListItemRenderer renderer2 = new DefaultListItemRenderer();
    /**
     * Read only when toggleListener is set; in that case true switches the toggle on.
     */
    public boolean toggleOn = false;
    public int keyTextColor;
    public int valueColor;
    public int rightIconRes;
    public int rightIconColor;
    public int dividerMargin;

    /**
     * When non-null, the renderer shows the toggle in place of the right arrow.
     */
    public ToggleButton.OnToggleChangeListener toggleListener;

    public String key;
    public int iconRes;
    public String value;

    public ListItemModel()
    {
    }

    public ListItemModel(String key, int iconRes, String value, boolean showHeader, ItemClickListener clickListener)
    {
        this.key = key;
        this.value = value;
        this.iconRes = iconRes;
        this.showHeader = showHeader;
        this.clickListener = clickListener;
    }

    public ListItemModel(String key, int iconRes, boolean showHeader,
                         ItemClickListener clickListener)
    {
        this.key = key;
        this.iconRes = iconRes;
        this.showHeader = showHeader;
        this.clickListener = clickListener;
    }

    /**
     * The value goes into valueText, the field the renderer displays.
     */
    public ListItemModel(String key, String value, boolean showHeader,
                         ItemClickListener clickListener)
    {
        this.key = key;
        this.valueText = value;
        this.showHeader = showHeader;
        this.clickListener = clickListener;
    }

    /**
     * For rows that have only a key, drawn in the given color.
     */
    public ListItemModel(String key, boolean showHeader,
                         ItemClickListener clickListener, int keyTextColor)
    {
        this.key = key;
        this.showHeader = showHeader;
        this.clickListener = clickListener;
        this.keyTextColor = keyTextColor;
    }

    /**
     * Shown by the renderer when non-null; null leaves the value view INVISIBLE.
     */
    public String valueText;

}
