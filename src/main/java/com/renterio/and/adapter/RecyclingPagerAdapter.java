package com.renterio.and.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * PagerAdapter that reuses pages the ViewPager has destroyed, much like a ListView's convertView.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    static final int IGNORE_ITEM_VIEW_TYPE = -1;

    private final RecycleBin recycleBin;

    public RecyclingPagerAdapter() {
        this(new RecycleBin());
    }

    /**
     * getViewTypeCount is called from the constructor before subclass fields are set, so overrides
     * must return a constant.
     */
    RecyclingPagerAdapter(RecycleBin recycleBin) {
        this.recycleBin = recycleBin;
        recycleBin.setViewTypeCount(getViewTypeCount());
    }

    @Override
    public void notifyDataSetChanged() {
        // Active views go to scrap before observers are told, so the pages being rebuilt can reuse
        // them.
        recycleBin.moveActiveToScrap();
        super.notifyDataSetChanged();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View view;
        int viewType = getItemViewType(position);
        View convertView = null;
        // Ignored types always get a null convertView.
        if (viewType != IGNORE_ITEM_VIEW_TYPE) {
            convertView = recycleBin.getScrapView(position, viewType);
        }

        view = getItemView(position, convertView, container);

        // The page is added here, so getItemView must return a view with no parent.
        container.addView(view);

        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View)object;

        container.removeView(view);

        // The type is recomputed from position, so it must match the type used at instantiation,
        // or the view lands in the wrong bucket.
        int viewType = getItemViewType(position);
        if (viewType != IGNORE_ITEM_VIEW_TYPE) {
            recycleBin.addScrapView(view, position, viewType);
        }
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // The page object is the view itself.
        return view == object;
    }

    /**
     * Возвращает View, представляющий данную страницу
     *
     * @param position позиция, для которой View должно быть возвращено
     * @param convertView View, которое можно переиспользовать
     * @param container ViewGroup, в который должно быть размещено это View или сгенерировано View, из которого вычисляются LayoutParams.
     * @return View, соответствующий позиции в pager.
     */
    public abstract View getItemView(int position, View convertView, ViewGroup container);

    /**
     *
     * @param position позиция страницы
     * @return ID, сообщающий, что возвращаемое View может быть преобразовано в View этого типа.
     * Важно, чтобы тип соответствовал возвращаемому из getItemView(int, View, ViewGroup).
     * Вернуть IGNORE_ITEM_VIEW_TYPE, если возвращаемое View не может быть использовано, как преобразуемое другим, либо нет возможности определить ее.
     *
     * @see #IGNORE_ITEM_VIEW_TYPE
     */
    public int getItemViewType(int position) {
        // Overrides must return 0 to getViewTypeCount() - 1, or IGNORE_ITEM_VIEW_TYPE.
        return 0;
    }

    /**
     *  <p>Вернет количество типов View, возвращаемых в getItemView(int, View, ViewGroup).
     *  Каждый тип View должен быть идентифицирован индексом между 0 и getViewTypeCount() - 1
     *  через getItemViewType(int).</p>
     */
    public int getViewTypeCount() {
        return 1;
    }
}
