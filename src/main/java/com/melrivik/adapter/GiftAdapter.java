/*
 * Drives the gift list and the claim flow. getItemViewType picks each row's layout: a locally
 * saved serial forces the obtained layout, otherwise the gift's status chooses one of four. A
 * button tap calls setGift, which starts a VideoInfoLoader request. GiftObtainCallback then shows
 * a result dialog, or opens a VerifyDialog that leads to requestExchange, and saves the serial so
 * the row redraws as obtained. The dialogs and the pending request are kept in fields so release
 * can close them.
 */
package com.melrivik.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.bean.GiftBean;
import com.melrivik.data.remote.model.VideoInfoLoader;
import com.melrivik.dialog.GiftDialog;
import com.melrivik.dialog.VerifyDialog;
import com.melrivik.utils.AppPrefs;
import com.melrivik.utils.ImageUtils;
import com.melrivik.utils.ViewUtils;

import java.util.List;

public class GiftAdapter extends BaseListAdapter {

    /**
     * The loader currently in flight. Callbacks read its result and error message from this field
     * and then set it to null.
     */
    VideoInfoLoader giftRequest;
    GiftDialog cdkeyDialog;
    GiftDialog errorDialog;
    GiftDialog amoyDialog;
    GiftBean gift;
    VerifyDialog verifyDialog;
    /**
     * Set by setGift and cleared by GiftObtainCallback. While it is true, no second obtain request
     * starts.
     */
    boolean requesting;

    public GiftAdapter(Context context, List gifts) {
        super(context, gifts);
    }

    /**
     * Stores the gift even when a request is already marked, but starts a request only when none
     * is.
     */
    void setGift(GiftBean gift) {
        this.gift = gift;
        if (this.gift != null && !requesting) {
            requesting = true;
            requestObtain();
        }
    }

    private void bindUnobtained(GiftBean gift, View holder) {
        ProgressBar progressBar = (ProgressBar) holder.findViewById(R.id.layout_gift_obtain_remain_progress);
        progressBar.setMax(gift.totalCount);
        progressBar.setProgress(gift.availCount);
        TextView remain = (TextView) holder.findViewById(R.id.layout_gift_obtain_remain_number);
        // Examples: total 200 and avail 50 give 25. Avail 250 of 200 is capped at 100. Total 0
        // gives 0 without dividing. Integer division rounds down, so 1 of 3 gives 33.
        int remainPercent = gift.totalCount == 0 ? 0 : gift.availCount >= gift.totalCount ? 100 : (gift.availCount * 100 / gift.totalCount);
        remain.setText(context.getString(R.string.text_remain_num, remainPercent));

        View btn = holder.findViewById(R.id.layout_gift_obtain_btn);
        btn.setOnClickListener(new ObtainClickListener(this, gift));
    }

    private void bindCdkey(GiftBean gift, View holder) {
        TextView cdkey = (TextView) holder.findViewById(R.id.layout_gift_obtain_cdkey);

        // The serial saved on the device takes priority over the one carried by the bean.
        String serialNum = AppPrefs.getGiftSerialNum(context, gift.giftId);
        if (TextUtils.isEmpty(serialNum)) serialNum = gift.serialNum;
        cdkey.setText(context.getString(R.string.text_cdkey, serialNum));

        View btn = holder.findViewById(R.id.layout_gift_obtain_btn);
        btn.setOnClickListener(new CopyCdkeyClickListener(this, gift));
    }

    private void bindAmoy(GiftBean gift, View holder) {
        TextView remain = (TextView) holder.findViewById(R.id.layout_gift_obtain_amoy_number);
        remain.setText(context.getString(R.string.text_amoy_num, gift.taoCount));

        View btn = holder.findViewById(R.id.layout_gift_obtain_btn);
        btn.setOnClickListener(new AmoyObtainClickListener(this, gift));
    }

    private void requestObtain() {
        // Closes any verify dialog left over from an earlier flow before sending a new request.
        if (verifyDialog != null) {
            verifyDialog.dismiss();
            verifyDialog = null;
        }
        // The empty code and serial make this the plain obtain call; requestExchange sends them
        // filled in.
        giftRequest = new VideoInfoLoader(context, gift.giftId, "", "", new GiftObtainCallback(this));
        giftRequest.execute();
    }

    void requestExchange(String code, String serialNum) {
        if (verifyDialog != null) {
            verifyDialog.dismiss();
            verifyDialog = null;
        }
        giftRequest = new VideoInfoLoader(context, gift.giftId, code, serialNum, new GiftExchangeCallback(this));
        giftRequest.execute();
    }

    @Override
    public View createView(Context context, int position, View convertView) {
        View holder = convertView;
        // BaseListAdapter calls this only when convertView is null. Because getViewTypeCount is
        // above one, the list reuses a view only for rows of the same type.
        switch (getItemViewType(position)) {
            case 0:
                holder = ViewUtils.inflateView(this.context, R.layout.layout_gift_unobtain);
                break;
            case 1:
                holder = ViewUtils.inflateView(this.context, R.layout.layout_gift_obtained);
                break;
            case 2:
                holder = ViewUtils.inflateView(this.context, R.layout.layout_gift_amoy);
                break;
            case 3:
                holder = ViewUtils.inflateView(this.context, R.layout.layout_gift_tao_soon);
                break;
        }
        return holder;
    }

    @Override
    public void bindView(final Context context, int position, View holder) {
        GiftBean gift = (GiftBean) items.get(position);
        holder.setOnClickListener(new GiftDetailClickListener(this, gift));
        ImageView icon = (ImageView) holder.findViewById(R.id.layout_gift_obtain_icon);
        ImageUtils.displayImage(gift.icon, icon, ImageUtils.getSquareCornerOptions());
        TextView name = (TextView) holder.findViewById(R.id.layout_gift_obtain_name);
        name.setText(gift.title);
        TextView infos = (TextView) holder.findViewById(R.id.layout_gift_obtain_infos);
        infos.setText(gift.content);

        // Type 3 rows keep only the shared icon, title and content set above.
        switch (getItemViewType(position)) {
            case 0:
                bindUnobtained(gift, holder);
                return;
            case 1:
                bindCdkey(gift, holder);
                return;
            case 2:
                bindAmoy(gift, holder);
                break;
        }
    }

    public void release() {
        // Closes the loading dialog and each dialog still held, then drops the current gift and
        // the request reference.
        super.cancelLoading();
        if (cdkeyDialog != null) {
            cdkeyDialog.dismiss();
            cdkeyDialog = null;
        }
        if (errorDialog != null) {
            errorDialog.dismiss();
            errorDialog = null;
        }
        if (amoyDialog != null) {
            amoyDialog.dismiss();
            amoyDialog = null;
        }
        gift = null;
        giftRequest = null;
        if (verifyDialog != null) {
            verifyDialog.dismiss();
            verifyDialog = null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        GiftBean gift = (GiftBean) items.get(position);
        // Preferences are read on every call, so a gift whose serial a callback has just saved
        // switches to type 1 on the next notifyDataSetChanged.
        String serialNum = AppPrefs.getGiftSerialNum(context, gift.giftId);
        // The status must lie in 0..3 to match getViewTypeCount.
        return !TextUtils.isEmpty(serialNum) ? 1 : gift.getStatus();
    }

    @Override
    public int getViewTypeCount() {
        // Four layouts: unobtained, obtained, amoy, and the one inflated for type 3.
        return 4;
    }
}
