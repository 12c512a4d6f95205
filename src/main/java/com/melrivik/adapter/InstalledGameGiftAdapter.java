/*
 * Shows one gift row per GameGiftInfoBean. If the package is installed, the row uses that app's
 * own icon and label from PackageManager. Otherwise it falls back to the bean's icon URL and game
 * title. Tapping a row opens that game's gift list.
 */
package com.melrivik.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.bean.GameGiftInfoBean;
import com.melrivik.utils.ImageUtils;
import com.melrivik.utils.ViewUtils;

import java.util.List;

public class InstalledGameGiftAdapter extends BaseListAdapter {

    public InstalledGameGiftAdapter( Context context, List items ) {
        super( context, items );
    }

    @Override
    public View createView( Context context, int position, View convertView ) {
        return ViewUtils.inflateView( this.context, R.layout.activity_gift_installed_game_gift_item );
    }

    @Override
    public void bindView( Context context, int position, View view ) {
        final GameGiftInfoBean item = (GameGiftInfoBean)items.get( position );
        ImageView icon = (ImageView)view.findViewById( R.id.fragment_gift_installed_game_gift_item_icon );
        TextView name = (TextView)view.findViewById( R.id.fragment_gift_installed_game_gift_item_name );
        TextView newGift = (TextView)view.findViewById( R.id.fragment_gift_installed_game_gift_item_new_gift );
        // getApplicationInfo with flags 0 looks the app up by item.pkg. It throws
        // NameNotFoundException when no such package is installed, which sends control to the
        // fallback below.
        try {
            PackageManager pm = this.context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo( item.pkg, 0 );
            icon.setImageDrawable( appInfo.loadIcon( pm ) );
            name.setText( appInfo.loadLabel( pm ) );
        } catch ( PackageManager.NameNotFoundException e ) {
            // 应用未安装，改用图标地址加载
            ImageUtils.displayImage( item.icon, icon, ImageUtils.getSquareCornerOptions() );
            name.setText( item.gameTitle );
        }
        // Set on both paths, so a recycled row always gets this item's gift text and game name.
        newGift.setText( item.newGift );
        // A fresh listener holding this item is attached on every bind.
        view.setOnClickListener( new InstalledGameGiftClickListener( this, item ) );
    }
}
