/*
 * Shows one point-exchange item together with the user's delivery details, and submits the
 * exchange. initViews registers the screen with RefreshableRegistry and reads "commodity_id" from
 * the intent. It then either loads the stored delivery info from SessionManager or, with no user
 * id, fires the modify button's listener at once. onContextReady requests the item details with
 * that id, and fillCommodity writes the item and delivery info into the views. refresh() rereads
 * the session info whenever the registry calls it. The submission is built in onLoadingShown from
 * exchangeInfo and the trimmed note, with a quantity of 1.
 */
package com.melrivik.activities;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.activities.base.TitleLoadingActivity;
import com.melrivik.api.Refreshable;
import com.melrivik.api.RefreshableRegistry;
import com.melrivik.bean.AddressBean;
import com.melrivik.bean.ScoredItem;
import com.melrivik.data.remote.model.FetchTextWithFilters;
import com.melrivik.data.remote.model.HomeDataRequest;
import com.melrivik.utils.ImageUtils;
import com.melrivik.utils.SessionManager;

public class ExchangeDetailsActivity extends TitleLoadingActivity implements Refreshable {

    private ImageView coverImage;
    private TextView titleView;
    private TextView exchangeNumsView;
    private TextView priceView;
    private TextView modifyButton;
    private TextView nameView;
    private TextView addrView;
    private TextView phoneView;
    private TextView postCodeView;
    private TextView qqCodeView;
    private TextView buyButton;
    private EditText noteEdit;

    HomeDataRequest detailTask;
    FetchTextWithFilters submitTask;
    /**
     * Item details read by fillCommodity. While null, the item views are left untouched.
     */
    ScoredItem commodity;
    /**
     * Delivery details from SessionManager.getUserInfo(). They stay null when the session has no
     * user id and no refresh has happened.
     */
    AddressBean exchangeInfo;
    private String commodityId;

    @Override
    public int initStatusBar() {
        return R.id.activity_exchange_details_content;
    }
    
    @Override
    protected void onContextReady(Context context) {
    	  // Uses commodityId, which initViews reads from the intent. Each call, including from
    	  // onRetry, issues a fresh request.
    	  detailTask = new HomeDataRequest(this.context,commodityId, new ExchangeDetailLoadCallback(this));
          detailTask.execute();
    }
    
    @Override
    public void refresh() {
        // Reloads the stored delivery info so details saved elsewhere appear here, then redraws
        // only the delivery fields.
        exchangeInfo = SessionManager.getInstance(context).getUserInfo();
        fillExchangeInfo();
    }

    @Override
    protected void initSwipeLayout() {
        setTitle("兑换详情");
    }

    @Override
    protected void initViews() {
        // Paired with removeRefreshable in removeContentViews, so the registry stops refreshing
        // this screen after teardown.
        RefreshableRegistry.getInstance().addRefreshable(this);
        coverImage = (ImageView) findViewById(R.id.activity_exchange_details_icon);
        titleView = (TextView) findViewById(R.id.activity_exchange_details_title);
        exchangeNumsView = (TextView) findViewById(R.id.activity_exchange_details_exchange_nums);
        priceView = (TextView) findViewById(R.id.activity_exchange_details_exchange_price);
        nameView = (TextView) findViewById(R.id.activity_exchange_details_exchange_name);
        addrView = (TextView) findViewById(R.id.activity_exchange_details_exchange_addr);
        phoneView = (TextView) findViewById(R.id.activity_exchange_details_exchange_phone);
        postCodeView = (TextView) findViewById(R.id.activity_exchange_details_exchange_post_code);
        qqCodeView = (TextView) findViewById(R.id.activity_exchange_details_exchange_qq_code);
        modifyButton = (TextView) findViewById(R.id.activity_exchange_details_modified);
        buyButton = (TextView) findViewById(R.id.activity_exchange_details_exchange_buy);
        noteEdit = (EditText)findViewById(R.id.activity_exchange_details_note);

        modifyButton.setOnClickListener(new ExchangeAddressClickListener(this));

        buyButton.setOnClickListener(new ExchangeCheckClickListener(this));
        commodityId = getIntent().getStringExtra("commodity_id");
        if (!SessionManager.getInstance(context).hasUserId()) {
            // Runs the ExchangeAddressClickListener immediately. exchangeInfo stays null until a
            // refresh supplies it.
            modifyButton.performClick();
        } else {
            exchangeInfo = SessionManager.getInstance(context).getUserInfo();
        }
        
    }

    final void fillCommodity() {
        // A null item skips the item views, but the delivery info below is still filled.
        if (commodity != null) {
            ImageUtils.displayImage(
                    commodity.itemImage,coverImage
                    , ImageUtils.getBasicOptions());
            titleView.setText(commodity.itemName);
            // For a num of 2 the label reads "兑换数量:2".
            exchangeNumsView.setText("兑换数量:"+commodity.num);
            priceView.setText(String.valueOf(commodity.score));
        }
        fillExchangeInfo();
    }

    private void fillExchangeInfo() {
        // Only the name decides. A non-empty name fills all five fields; otherwise the fields keep
        // their old text and the button label becomes "新增".
        if ((exchangeInfo != null && !TextUtils.isEmpty(exchangeInfo.name))) {
            nameView.setText(exchangeInfo.name);
            addrView.setText(exchangeInfo.address);
            phoneView.setText(exchangeInfo.phone);
            postCodeView.setText(exchangeInfo.zipcode);
            qqCodeView.setText(exchangeInfo.qq);
            // The stored note is copied only into a blank box, so a note the user has typed
            // survives a refresh.
            if (TextUtils.isEmpty(noteEdit.getText().toString().trim()))
                noteEdit.setText(exchangeInfo.note);
        } else {
            modifyButton.setText("新增");
        }
    }

    // true when the delivery info is missing or any required field is empty
    final boolean isExchangeInfoIncomplete() {
        return exchangeInfo == null || TextUtils.isEmpty(exchangeInfo.name) || TextUtils.isEmpty(exchangeInfo.address)
                || TextUtils.isEmpty(exchangeInfo.phone) || TextUtils.isEmpty(exchangeInfo.zipcode)
                || TextUtils.isEmpty(exchangeInfo.qq);
    }

    @Override
    public void onRetry() {
    	// Shows content and reissues the detail request. Unlike the other screens, it does not
    	// call super.onRetry().
    	showContent();
        onContextReady(context);
    }
    

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_details;
    }
    
    @Override
    protected void removeContentViews() {
    	RefreshableRegistry.getInstance().removeRefreshable(this);
    	coverImage = null;
    	titleView = null;
    	exchangeNumsView = null;
    	priceView = null;
    	if(modifyButton != null){
    		// The modify listener, which holds this activity, is detached before the reference is
    		// dropped.
    		modifyButton.setOnClickListener(null);
    		modifyButton = null;
    	}
    	nameView = null;
    	addrView = null;
    	phoneView = null;
    	postCodeView = null;
    	qqCodeView = null;
    	buyButton = null;
    	detailTask = null;
    	submitTask = null;
    	commodity = null;
    	exchangeInfo = null;
    	super.removeContentViews();
    }

    @Override
    protected void onLoadingShown() {
    	// 兑换
    	submitTask = new FetchTextWithFilters(context, commodityId, 1
                    , exchangeInfo.name
                    , exchangeInfo.phone
                    , exchangeInfo.address
                    , exchangeInfo.zipcode
                    , noteEdit.getText().toString().trim()
                    , new ExchangeSubmitCallback(this));
    	submitTask.execute();
    }


}
