/*
 * Renders coupons (the class comment calls them 红包) with a background and two text colors chosen
 * by type and status, plus a use button or a status stamp. Three static tables indexed
 * [type][status] hold the background and color resources, and statusBackgrounds holds the stamps.
 * CouponViewHolder binds one coupon and attaches a CouponUseClickListener; a tap marks that coupon
 * as the only selected one and sends refreshMessage through the handler, after which
 * getSelectedCoupon returns it. setCoupons and appendCoupons change the supplied list in place.
 */
package com.renterio.and.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.renterio.and.activity.base.BaseActivityHandler;
import com.renterio.and.bean.Coupon;
import com.renterio.and.util.DateUtil;
import com.renterio.and.util.ListUtils;
import com.renterio.and.util.LogUtil;
import com.renterio.and.util.StringUtils;

import java.util.ArrayList;

/**
 * 红包
 * 
 */
@SuppressLint({ "NewApi", "ResourceAsColor" })
public class CouponAdapter2 extends BaseAdapter {

    private ArrayList<Coupon> coupons;
    /**
     * 红包背景
     */
    private static int[][] backgroundIds = new int[6][5];
    /**
     * 红包左侧字体
     */
    private static int[][] color1Ids = new int[6][5];
    /**
     * 红包右侧字体
     */
    private static int[][] color2Ids = new int[6][5];
    /**
     * 红包状态描述
     */
    private static int[] statusBackgrounds = new int[5];
    private Activity activity;

    /**
     * 刷新时发送的消息
     */
    int refreshMessage;

    BaseActivityHandler handler;

    static {
        // Status 0 gets no stamp; statuses 1 to 4 each map to a stamp drawable.
        statusBackgrounds[0] = 0;
        statusBackgrounds[1] = R.drawable.yinzhang_1;
        statusBackgrounds[2] = R.drawable.yinzhang_3;
        statusBackgrounds[3] = R.drawable.yinzhang_2;
        statusBackgrounds[4] = R.drawable.yinzhang_4;

        // 初始化所有类型、编号的红包背景图和字体颜色
        backgroundIds[0][0] = R.drawable.xianjinhongbao_unused;
        backgroundIds[0][1] = R.drawable.xianjinhongbao_used;
        backgroundIds[0][2] = R.drawable.all_expire;
        backgroundIds[0][3] = R.drawable.xianjinhongbao_used;
        backgroundIds[0][4] = R.drawable.all_expire;

        color1Ids[0][0] = R.color.coupon_hongbao_1;
        color1Ids[0][1] = R.color.coupon_hongbao_used_1;
        color1Ids[0][2] = R.color.coupon_expire_1;
        color1Ids[0][3] = R.color.coupon_hongbao_used_1;
        color1Ids[0][4] = R.color.coupon_hongbao_1;

        color2Ids[0][0] = R.color.coupon_hongbao_2;
        color2Ids[0][1] = R.color.coupon_hongbao_used_2;
        color2Ids[0][2] = R.color.coupon_expire_2;
        color2Ids[0][3] = R.color.coupon_hongbao_used_2;
        color2Ids[0][4] = R.color.coupon_expire_2;

        backgroundIds[1][0] = R.drawable.jiaxiquan_unused;
        backgroundIds[1][1] = R.drawable.jiaxiquan_used;
        backgroundIds[1][2] = R.drawable.all_expire;
        backgroundIds[1][3] = R.drawable.jiaxiquan_unused;
        backgroundIds[1][4] = R.drawable.all_expire;

        color1Ids[1][0] = R.color.coupon_jiaxi_1;
        color1Ids[1][1] = R.color.coupon_jiaxi_used_1;
        color1Ids[1][2] = R.color.coupon_expire_1;
        color1Ids[1][3] = R.color.coupon_jiaxi_1;
        color1Ids[1][4] = R.color.coupon_hongbao_1;

        color2Ids[1][0] = R.color.coupon_jiaxi_2;
        color2Ids[1][1] = R.color.coupon_jiaxi_used_2;
        color2Ids[1][2] = R.color.coupon_expire_2;
        color2Ids[1][3] = R.color.coupon_jiaxi_2;
        color2Ids[1][4] = R.color.coupon_expire_2;

        backgroundIds[4][0] = R.drawable.dikouquan_unused;
        backgroundIds[4][1] = R.drawable.dikouquan_used;
        backgroundIds[4][2] = R.drawable.all_expire;
        backgroundIds[4][3] = R.drawable.dikouquan_unused;
        backgroundIds[4][4] = R.drawable.all_expire;

        color1Ids[4][0] = R.color.coupon_daijin_1;
        color1Ids[4][1] = R.color.coupon_daijin_used_1;
        color1Ids[4][2] = R.color.coupon_expire_1;
        color1Ids[4][3] = R.color.coupon_daijin_1;
        color1Ids[4][4] = R.color.coupon_daijin_1;

        color2Ids[4][0] = R.color.coupon_daijin_2;
        color2Ids[4][1] = R.color.coupon_daijin_used_2;
        color2Ids[4][2] = R.color.coupon_expire_2;
        color2Ids[4][3] = R.color.coupon_daijin_2;
        color2Ids[4][4] = R.color.coupon_expire_2;

        backgroundIds[5][0] = R.drawable.xianjinhongbao_unused;
        backgroundIds[5][1] = R.drawable.xianjinhongbao_used;
        backgroundIds[5][2] = R.drawable.all_expire;
        backgroundIds[5][3] = R.drawable.xianjinhongbao_used;
        backgroundIds[5][4] = R.drawable.all_expire;

        color1Ids[5][0] = R.color.coupon_hongbao_1;
        color1Ids[5][1] = R.color.coupon_hongbao_used_1;
        color1Ids[5][2] = R.color.coupon_expire_1;
        color1Ids[5][3] = R.color.coupon_hongbao_used_1;
        color1Ids[5][4] = R.color.coupon_hongbao_1;

        color2Ids[5][0] = R.color.coupon_hongbao_2;
        color2Ids[5][1] = R.color.coupon_hongbao_used_2;
        color2Ids[5][2] = R.color.coupon_expire_2;
        color2Ids[5][3] = R.color.coupon_hongbao_used_2;
        color2Ids[5][4] = R.color.coupon_expire_2;

    }

    public CouponAdapter2(Activity activity, ArrayList<Coupon> coupons, BaseActivityHandler handler,
            int refreshMessage) {
        this.activity = activity;
        this.handler = handler;
        this.coupons = coupons;
        this.refreshMessage = refreshMessage;
    }

    // Clears the flag on every coupon first, so at most one stays selected; a coupon not in the
    // list is still flagged, and getSelectedCoupon then finds none.
    public void selectCoupon(Coupon coupon) {
        for (Coupon c : coupons) {
            c.isSelected = false;
        }
        coupon.isSelected = true;
    }

    // Returns the first flagged coupon in list order, or null when none is flagged or the list is
    // empty.
    public Coupon getSelectedCoupon() {
        for (Coupon c : coupons) {
            if (c.isSelected) {
                return c;
            }
        }
        return null;
    }

    /**
     * 替换优惠券项
     * 
     * @param coupons
     */
    public void setCoupons(ArrayList<Coupon> coupons) {
        // Clears first, so a null or empty argument leaves the list empty and the refresh shows no
        // rows.
        this.coupons.clear();

        if (!ListUtils.isEmpty(coupons)) {
            this.coupons.addAll(coupons);
        }
        this.notifyDataSetChanged();
    }

    /**
     * 追加优惠券项
     * 
     * @param coupons
     */
    public void appendCoupons(ArrayList<Coupon> coupons) {
        if (!ListUtils.isEmpty(coupons)) {
            this.coupons.addAll(coupons);
        }
        // Notifies even when nothing was added.
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return !ListUtils.isEmpty(coupons) ? coupons.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot rather than the coupon after
        // setCoupons.
        return position;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponViewHolder holder;
        View layout;
        // A fresh row is inflated and given a new holder; a recycled row carries its holder as the
        // tag set by createViewHolder.
        if (convertView == null) {
            layout = LayoutInflater.from(activity).inflate(R.layout.coupon_list_item, null);
            holder = createViewHolder(layout);
        } else {
            layout = convertView;
            holder = (CouponViewHolder) layout.getTag();
        }
        // resetState runs before bind on every call.
        holder.resetState();
        holder.bind(coupons.get(position));
        return layout;
    }

    // Looks up the row's child views once, stores them in a new holder and sets that holder as the
    // view's tag so getView can recover it for recycled rows.
    public CouponViewHolder createViewHolder(View view) {
        CouponViewHolder holder = new CouponViewHolder();
        holder.layout = (LinearLayout) ViewCacheUtil.findViewCached(view, R.id.coupon_item);
        holder.valueView = (TextView) ViewCacheUtil.findViewCached(view, R.id.coupon_val);
        holder.suffixView = (TextView) ViewCacheUtil.findViewCached(view, R.id.coupon_val_suffix);
        holder.typeNameView = (TextView) ViewCacheUtil.findViewCached(view, R.id.coupon_type_name);
        holder.infoView = (TextView) ViewCacheUtil.findViewCached(view, R.id.coupon_info);
        holder.endTimeView = (TextView) ViewCacheUtil.findViewCached(view, R.id.coupon_end_time);
        holder.useButton = (Button) ViewCacheUtil.findViewCached(view, R.id.use_btn);
        holder.nameView = (TextView) ViewCacheUtil.findViewCached(view, R.id.coupon_name);
        // 为布局添加状态跟踪器
        view.setTag(holder);
        return holder;
    }

    /**
     * 优惠券项ViewHolder
     * 
     * 
     */
    class CouponViewHolder {

        // 所属适配器，供点击监听器使用
        final CouponAdapter2 adapter = CouponAdapter2.this;

        LinearLayout layout;
        TextView valueView;
        TextView suffixView;
        TextView typeNameView;
        TextView infoView;
        TextView endTimeView;
        Button useButton;
        TextView nameView;

        public void resetState() {
        }

        /*
         * 设置各文字的颜色
         */
        public void setTextColors(int color, int color2) {
            // The value text takes the first color; every other text and the button take the
            // second.
            this.typeNameView.setTextColor(color2);
            this.infoView.setTextColor(color2);
            this.endTimeView.setTextColor(color2);
            this.valueView.setTextColor(color);
            this.useButton.setTextColor(color2);
            this.suffixView.setTextColor(color2);
            this.nameView.setTextColor(color2);
        }

        /**
         * Fills the texts from the coupon, then picks the button state, background and colors from
         * status and type, and attaches a new click listener so a recycled row acts on the coupon
         * it now shows.
         */
        public void bind(final Coupon coupon) {
            this.nameView.setText(coupon.getName());
            this.typeNameView.setText(coupon.getAwardTypeName());

            // The condition text goes through StringUtils.subString with a limit of 20.
            this.infoView.setText(StringUtils.subString(coupon.getUseConditionDesc(), 20));
            // invalidTime must be a numeric string, since Long.parseLong throws
            // NumberFormatException otherwise; the result is formatted as yyyy-MM-dd HH:mm
            // followed by 前使用.
            this.endTimeView
                    .setText(DateUtil.format(DateUtil.getDateByLong(Long.parseLong(coupon.getInvalidTime())),
                            "yyyy-MM-dd HH:mm")
                            + " 前使用");
            this.valueView.setText(coupon.getAwardValue() + "");
            this.suffixView.setText(coupon.getAwardValueSuffix());

            int status = coupon.getStatus();
            int type = coupon.getAwardType();

            // 初始化
            this.useButton.setEnabled(false);

            // Status 0 enables the button with 使用 and clears any stamp background left on a
            // recycled row.
            if (status == 0) {
                useButton.setBackgroundDrawable(null);
                this.useButton.setEnabled(true);
                this.useButton.setText("使用");
            } else if (3 == status) {
                if (1 == type || 4 == type) {
                    useButton.setBackgroundDrawable(null);
                    this.useButton.setEnabled(true);
                    this.useButton.setText("使用");
                } else {
                    useButton.setBackgroundDrawable(activity.getResources()
                            .getDrawable(statusBackgrounds[status]));
                    this.useButton.setEnabled(false);
                    this.useButton.setText("");
                }
            } else {
                // The bounds and greater-than-zero checks skip statuses without a stamp; such a
                // status keeps the button disabled from the earlier step.
                if (status < statusBackgrounds.length && statusBackgrounds[status] > 0) {
                    useButton
                            .setBackgroundDrawable(activity.getResources().getDrawable(statusBackgrounds[status]));
                    this.useButton.setEnabled(false);
                    this.useButton.setText("");

                }
            }

            // Defaults for a type or status beyond the tables; for example type 7 falls back to
            // the dikouquan_unused background and the daijin colors.
            int backgroundId = R.drawable.dikouquan_unused;
            int color1Id = R.color.coupon_daijin_1;
            int color2Id = R.color.coupon_daijin_2;
            // Example: type 1 with status 2 picks all_expire together with coupon_expire_1 and
            // coupon_expire_2.
            if (type < backgroundIds.length && status < backgroundIds[type].length) {
                backgroundId = backgroundIds[type][status];
                color1Id = color1Ids[type][status];
                color2Id = color2Ids[type][status];
            }
            LogUtil.info(CouponAdapter2.class, "type : " + type + "," + "status:" + status + ",bgId:"
                    + backgroundId + ",color1:" + color1Id + ",color2" + color2Id);
            // Color resource ids are resolved to color values before setTextColors, because
            // setTextColor takes a color value, not an id.
            layout.setBackgroundDrawable(activity.getResources().getDrawable(backgroundId));
            setTextColors(activity.getResources().getColor(color1Id), activity.getResources()
                    .getColor(color2Id));
            // A new listener per bind ties the button to the coupon currently shown in this row.
            useButton.setOnClickListener(new CouponUseClickListener(this, coupon));

        }
    }

}
