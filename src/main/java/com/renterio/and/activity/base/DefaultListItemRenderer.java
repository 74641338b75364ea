/*
 * Draws a ListItemModel into the base_list_item layout as a key and value row, with an optional
 * header, icon, right arrow and toggle. getViewInGroup inflates or reuses a row, looks up its
 * child views, resets each one to a default state, and then lets bindData apply the model. The
 * helper setters act on the views stored in fields, so they only make sense after getViewInGroup
 * has run for the row.
 */
package com.renterio.and.activity.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.renterio.and.RenteRioApp;
import com.renterio.and.adapter.ViewCacheUtil;
import com.renterio.and.view.ToggleButton;

/**
 * ListItemRenderer
 */
public class DefaultListItemRenderer extends ListItemRenderer
{
    /**
     * The view fields point into the row bound last; binding a reused convertView replaces them.
     */
    private View headerView;
    private View dividerLine;
    private TextView keyText;
    private RelativeLayout.LayoutParams dividerParams;
    private ImageView iconView;
    private TextView valueText;
    private ImageView rightIcon;
    private ToggleButton toggle;

    private View itemView;

    public DefaultListItemRenderer()
    {
        super();
    }

    @Override
    public View getView(Context context, int position, View convertView, BaseListItem listItem)
    {
        // Delegates with a null parent.
        return getViewInGroup(context, position, convertView, listItem, null);
    }

    @Override
    public View getViewInGroup(Context context, int position, View convertView, BaseListItem listItem, ViewGroup parent)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        // A recycled convertView keeps the previous item's visibility, colors and listeners, which
        // is why each view is reset below before binding. New rows are inflated without a parent.
        itemView = convertView == null ? inflater.inflate(R.layout.base_list_item, null) : convertView;
        headerView = ViewCacheUtil.findViewCached(itemView, R.id.header);
        dividerLine = ViewCacheUtil.findViewCached(itemView, R.id.devide_line);
        keyText = (TextView) ViewCacheUtil.findViewCached(itemView, R.id.base_list_item_key);
        iconView = (ImageView) ViewCacheUtil.findViewCached(itemView, R.id.base_list_item_icon);
        valueText = (TextView) ViewCacheUtil.findViewCached(itemView, R.id.base_list_item_val);
        rightIcon = (ImageView) ViewCacheUtil.findViewCached(itemView, R.id.base_list_item_right_icon);

        // showHeader and setDividerMargin change this LayoutParams object in place.
        dividerParams = (RelativeLayout.LayoutParams) dividerLine.getLayoutParams();
        toggle = (ToggleButton) ViewCacheUtil.findViewCached(itemView, R.id.base_list_item_toggleBtn);
        // Defaults: no header, divider inset by dp_16, no icon, key and value hidden but still
        // taking space (INVISIBLE), gray text, right arrow visible, toggle gone.
        headerView.setVisibility(View.GONE);
        dividerLine.setVisibility(View.VISIBLE);
        dividerParams.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_16);
        iconView.setVisibility(View.GONE);
        keyText.setVisibility(View.INVISIBLE);
        valueText.setVisibility(View.INVISIBLE);
        keyText.setTextColor(context.getResources().getColor(R.color.gray_2));
        valueText.setTextColor(context.getResources().getColor(R.color.gray_1));
        rightIcon.setVisibility(View.VISIBLE);
        toggle.setVisibility(View.GONE);
        if (RenteRioApp.getInstance().sessionService.isEnabled())
        {
            toggle.toggleOn();
        } else
        {
            toggle.toggleOff();
        }
        toggle.toggleOff();
        // Listeners left from the previous item are dropped, so a reused row does not call another
        // item's handler.
        getItemView().setOnClickListener(null);
        toggle.setOnToggleChanged(null);
        // Because of the cast, a BaseListItem that is not a ListItemModel throws
        // ClassCastException here.
        bindData((ListItemModel) listItem, position);
        return getItemView();
    }

    /**
     * Also removes the divider inset, so the divider of a header row spans the full width.
     */
    public void showHeader()
    {
        headerView.setVisibility(View.VISIBLE);
        dividerParams.leftMargin = 0;
    }

    public void setDividerMargin(int margin)
    {
        dividerParams.leftMargin = margin;
    }

    public void hideRightIcon()
    {
        // INVISIBLE rather than GONE, so the arrow's space is kept.
        rightIcon.setVisibility(View.INVISIBLE);
    }

    public void setKeyText(String text)
    {
        keyText.setText(text);
        keyText.setVisibility(View.VISIBLE);
    }

    public void setKeyColor(int color)
    {
        keyText.setTextColor(color);
    }

    public void setValueText(String text)
    {
        valueText.setText(text);
        valueText.setVisibility(View.VISIBLE);
    }

    public void setValueColor(int color)
    {
        valueText.setTextColor(color);
    }

    public void bindData(ListItemModel listItem, int position)
    {
        ListItemModel model = listItem;
        // Example: position 0 always gets a header. Position 3 gets one only if showHeader is
        // true; otherwise the header stays gone and the divider keeps its dp_16 inset.
        if (0 == position || listItem.showHeader)
        {
            showHeader();
        }

        // A row without a click listener shows no right arrow and gets no click handler.
        if (model.clickListener == null)
        {
            hideRightIcon();
        } else
        {
            getItemView().setOnClickListener(new HolderClickListener(this, model));
        }

        // A toggle listener replaces the arrow with the toggle. toggleOn is applied only in this
        // case, and the toggle was switched off above, so false leaves it off.
        if (model.toggleListener != null)
        {
            hideRightIcon();
            toggle.setVisibility(View.VISIBLE);
            toggle.setOnToggleChanged(model.toggleListener);
            if (model.toggleOn) toggle.toggleOn();
        }

        if (model.key != null) setKeyText(model.key);
        // A value of 0 means the default stays, so 0 cannot be chosen as a key color through the
        // model; the same holds for iconRes and valueColor.
        if (model.keyTextColor != 0) setKeyColor(model.keyTextColor);
        if (model.iconRes != 0)
        {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(model.iconRes);
        }
        if (model.valueText != null) setValueText(model.valueText);
        if (model.valueColor != 0) setValueColor(model.valueColor);
    }


    public View getItemView()
    {
        return itemView;
    }

}
