/*
 * Shows the items of a VideoStore as rows, each with a cover image and an exchange button, and
 * runs the exchange that a button click starts. handleExchangeClick compares the item's credits
 * with the activity's tabIndex and checks the wall setting. It then opens login, a not-enough tip,
 * a confirm tip, or, for type "4", a dialog that asks for a game ID twice. A confirmed exchange
 * builds a signed GET URL in buildExchangeUrl and sends it with HttpUtils;
 * ExchangeResponseCallback or ExchangeUrlCallback passes the reply to handleExchangeResult, which
 * shows a message dialog or a redeem view. dialogViews and exchangeDialog are shared with
 * ExchangeUrlCallback, so showExchangeDialog must run before submitExchange.
 */
package com.ralnevio.v4.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privetix.android.R;
import com.privetix.android.activity.CreditsTaskActivity;
import com.privetix.android.activity.LoginActivity;
import com.privetix.android.base.PrivetixApplication;
import com.privetix.android.entity.ExchangeItem;
import com.privetix.android.view.DianJuanReturnView;
import com.privetix.third.wp.WpHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnevio.v4.http.HttpUtils;
import com.ralnevio.v4.data.VideoStore;
import com.ralnevio.v4.ad.CommonUtils;
import com.ralnevio.v4.ad.DeviceUtils;
import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.ad.SignatureEncoder;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class CreditsExchangeAdapter extends BaseAdapter {
    /**
     * Optional hooks that ExchangeDataObserver calls before and after each refresh; when null, the
     * refresh happens with no callbacks.
     */
    AdapterListener listener;
    final int dialogStyle;
    /**
     * Views of the most recent game-ID dialog. Each showExchangeDialog call replaces them, and
     * DialogButtonListener and ExchangeUrlCallback read them.
     */
    ExchangeDialogViews dialogViews;
    CreditsTaskActivity activity;
    /**
     * The game-ID dialog last created by showExchangeDialog. It stays null until that method runs,
     * which is why ExchangeResponseCallback checks it before dismissing.
     */
    AlertDialog exchangeDialog;
    /**
     * Source of the rows: getCount and getView read it by position, and its registered observer
     * drives list refreshes.
     */
    private VideoStore<ExchangeItem> items;
    /**
     * Only read by isDifferentFromLast. It starts empty, so that method returns true until an item
     * is added here.
     */
    private ArrayList<ExchangeItem> previousItems;
    ArrayList<ExchangeItem> pendingItems;
    final String logTag;
    /**
     * Registered with items in the constructor, so store changes call notifyDataSetChanged on this
     * adapter.
     */
    private DataSetObserver dataObserver;
    /**
     * Of these three constants, getItemViewType only ever returns TYPE_ITEM.
     */
    public static final int TYPE_EMPTY = 0x02;
    public static final int TYPE_ITEM = 0x00;
    public static final int TYPE_OTHER = 0x01;
    /**
     * Created on the thread that builds the adapter; both response callbacks post their delayed
     * wall-service start on it.
     */
    Handler handler;

    public CreditsExchangeAdapter(CreditsTaskActivity activity,
            VideoStore<ExchangeItem> items) {
        logTag = "StaggeredAdapterForAdwardsFragment";
        dialogStyle = R.style.Dialog_has_dim;
        this.activity = null;
        this.items = null;
        previousItems = new ArrayList<ExchangeItem>();
        pendingItems = null;
        // The observer is created before items is assigned but is only registered once items is
        // set, at the end of the constructor.
        dataObserver = new ExchangeDataObserver(this);
        handler = new Handler();
        this.activity = activity;
        this.items = items;
        // Registration is the last step, so items must not be null, or the constructor throws a
        // NullPointerException.
        this.items.registerObserver(dataObserver);
    }

    /**
     * Checks newItem against the first element of previousItems only. An empty list gives true.
     * Otherwise the result is true when either the id or the image URL differs; TextUtils.equals
     * counts two nulls as equal. Example: old id "7" with URL "a" and new id "7" with URL "b"
     * gives true; the same id and URL give false.
     */
    boolean isDifferentFromLast(ExchangeItem newItem) {
        Iterator iterator = previousItems.iterator();
        boolean result;
        if (!iterator.hasNext())
            result = true;
        else {
            ExchangeItem old = (ExchangeItem) iterator.next();
            boolean sameId = TextUtils.equals(old.getId(), newItem.getId());
            boolean sameCoverUrl = TextUtils.equals(old.getImageUrl(), newItem.getImageUrl());
            result = !(sameId && sameCoverUrl);
        }
        return result;
    }

    public int getCount() {
        return items.size();
    }

    /**
     * Returns the position itself, boxed, rather than an ExchangeItem; getView reads items
     * directly instead of calling this.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Every row is TYPE_ITEM, which matches the single view type reported by getViewTypeCount.
     */
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Binds one row. The view is reused when it carries an ItemViewHolder tag. The cover is sized
     * from the screen width, the image is loaded asynchronously, the button background is picked
     * by APP_ID, and a fresh click listener is bound to this row's item.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        switch (getItemViewType(position)) {
        case TYPE_ITEM:
            ItemViewHolder vh = null;
            // Inflates when there is no recycled view or the recycled view's tag is not an
            // ItemViewHolder; the tag lets later calls skip the findViewById lookups.
            if ((convertView == null)
                    || (!(convertView.getTag() instanceof ItemViewHolder))) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.merchandise_info_item, null);
                vh = new ItemViewHolder();
                vh.cover = (ImageView) convertView.findViewById(R.id.iv_pic);
                vh.exchangeButton = (Button) convertView
                        .findViewById(R.id.btn_exchange);
                convertView.setTag(vh);
            } else {
                vh = (ItemViewHolder) convertView.getTag();
            }
            // Each cover is half of the screen width less 50 pixels, with the height scaled by a
            // fixed factor. Example: a 1080-pixel screen gives w = (1080 − 50) / 2 = 515 and a
            // height of (int)(515 × 0.64685315) = 333.
            int screenW = CommonUtils.getScreenWidth(activity);
            int w = (screenW - 50) / 2;
            ViewGroup.LayoutParams layoutParams = vh.cover.getLayoutParams();
            layoutParams.width = w;
            layoutParams.height = (int) (w * 0.64685315F);
            vh.cover.setLayoutParams(layoutParams);
            ExchangeItem item = this.items.get(position);
            ImageLoader.getInstance().displayImage(item.getImageUrl(), vh.cover,
                    PrivetixApplication.photoOptions);
            // APP_ID values "4" and "16" share one drawable. Any other value leaves the background
            // set by the layout.
            if ("1".equals(PrivetixApplication.APP_ID)) {
                vh.exchangeButton.setBackgroundResource(R.drawable.confirm_btn_bg_dnf);
            } else if ("4".equals(PrivetixApplication.APP_ID)) {
                vh.exchangeButton.setBackgroundResource(R.drawable.confirm_btn_bg_cf);
            } else if ("5".equals(PrivetixApplication.APP_ID)) {
                vh.exchangeButton.setBackgroundResource(R.drawable.confirm_btn_bg_lol);
            } else if ("16".equals(PrivetixApplication.APP_ID)) {
                vh.exchangeButton.setBackgroundResource(R.drawable.confirm_btn_bg_cf);
            } else if ("24".equals(PrivetixApplication.APP_ID)) {
                vh.exchangeButton.setBackgroundResource(R.drawable.confirm_btn_bg_kp);
            }
            // The listener is replaced on every bind, so a recycled button always acts on the item
            // now at this position.
            vh.exchangeButton.setOnClickListener(new ExchangeItemClickListener(
                    this, item));
            break;
        case TYPE_OTHER:
        default:
            break;
        }
        return convertView;
    }

    /**
     * The checks run in a fixed order: credits, then wall configuration, then item type. Example
     * with tabIndex 100: credits "120" shows the not-enough tip; credits "80" with the wall
     * configured shows the game-ID dialog for type "4" and the confirm tip for any other type;
     * credits "80" without the wall configured opens login. Credits that are not an integer make
     * Integer.parseInt throw NumberFormatException.
     */
    protected void handleExchangeClick(ExchangeItem item) {
        boolean enough = hasEnoughCredits(Integer.parseInt(item.getCredits()));
        if (enough) {
            if (PrivetixApplication.getWallConfigured()) {
                Logger.info("StaggeredAdapterForAdwardsFragment",
                        (new StringBuilder()).append("TYPE:").append(item.getType())
                                .toString());
                if ("4".equals(item.getType())) {
                    showExchangeDialog(item);
                } else {
                    showConfirmTip(item);
                }
            } else {
                openLogin();
            }
        } else {
            showNotEnoughTip();
        }
    }

    /**
     * Binding happens before create() so the listeners and dialogViews exist when the dialog
     * appears. Each call overwrites exchangeDialog and dialogViews, so the callbacks only reach
     * the latest dialog.
     */
    private void showExchangeDialog(ExchangeItem item) {
        View v = activity.getLayoutInflater().inflate(
                R.layout.dialog_exchange_mc_money, null);
        bindExchangeDialog(v, item);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
                activity);
        builder.setView(v);
        exchangeDialog = builder.create();

        exchangeDialog.show();
    }

    /**
     * ExchangeUrlCallback updates dialogViews while the request runs, so this relies on
     * bindExchangeDialog having already run for the current dialog.
     */
    public void submitExchange(String url, ExchangeItem exchangeItem) {
        HttpUtils.get(url, null, new ExchangeUrlCallback(this, exchangeItem));
    }

    @SuppressWarnings("unused")
	private String postExchangeRequest(ExchangeItem item, String inputID) {
        if (PrivetixApplication.currentUserInfo == null) {
            return null;
        }
        String host = "http://m.shop.example/mobile/apps/jifen.php";
        String appVersionInPostNumber = (new StringBuilder()).append("i")
                .append(PrivetixApplication.appVersion).toString();
        HashMap params = new HashMap();
        params.put("action", "jifenExchange");
        params.put("bid", PrivetixApplication.currentUserInfo.bid);
        params.put("itemid", item.getId());
        params.put("time", (new StringBuilder()).append(
                System.currentTimeMillis()).toString());
        params.put("udid", DeviceUtils.getUdid(activity));
        params.put("appver", appVersionInPostNumber);
        params.put("appType", "android");
        params.put("appId", PrivetixApplication.APP_ID);
        String token = CommonUtils.signWithToken(params);
        params.put("gameuser", URLEncoder.encode(inputID));
        params.put("token", token);
        return CommonUtils.buildUrl(host, params);
    }

    /**
     * Looks up every view of the game-ID dialog layout into a new ExchangeDialogViews and fills
     * the credits and money texts. Example: credits "300" is shown as "300" followed by the
     * credits string resource. One DialogButtonListener serves cancel, confirm and error-OK, and
     * tells them apart by view id.
     */
    private void bindExchangeDialog(View v, ExchangeItem item) {
        dialogViews = new ExchangeDialogViews();
        dialogViews.creditsText = (TextView) v.findViewById(R.id.title_part_2);
        dialogViews.creditsText.setText((new StringBuilder()).append(
                item.getCredits()).append(
                activity.getResources().getString(R.string.credits))
                .toString());
        dialogViews.moneyText = (TextView) v.findViewById(R.id.title_part_4);
        dialogViews.moneyText.setText(item.getMoney());
        dialogViews.gameIdInput = (EditText) v
                .findViewById(R.id.exchange_game_id);
        dialogViews.gameIdConfirmInput = (EditText) v
                .findViewById(R.id.exchange_game_id_again);
        dialogViews.cancelButton = (Button) v
                .findViewById(R.id.exchange_btn_cancel);
        dialogViews.confirmButton = (Button) v
                .findViewById(R.id.exchange_btn_comfirm);
        dialogViews.errorOkButton = (Button) v
                .findViewById(R.id.btn_error_i_know);
        dialogViews.loadingBar = (ProgressBar) v
                .findViewById(R.id.pb_exchange_loading);
        dialogViews.resultLayout = (LinearLayout) v
                .findViewById(R.id.exchange_ll);
        dialogViews.errorLayout = (RelativeLayout) v
                .findViewById(R.id.exchange_result_error);
        DialogButtonListener listener = new DialogButtonListener(item);
        dialogViews.cancelButton.setOnClickListener(listener);
        dialogViews.confirmButton.setOnClickListener(listener);
        dialogViews.errorOkButton.setOnClickListener(listener);
    }

    /**
     * Builds the confirm dialog for items that are not type "4", showing the description, money
     * and credits. One ExchangeConfirmClickListener handles both the exchange and cancel buttons
     * by id.
     */
    private void showConfirmTip(ExchangeItem item) {
        Dialog dialog = new Dialog(activity, R.style.Dialog_has_dim);
        View view = View.inflate(activity, R.layout.confirm_exchange_tip, null);
        view.setBackgroundResource(R.drawable.dialog_bk);
        TextView tv = (TextView) view.findViewById(R.id.tv_discription);
        tv.setText(item.getDescription());
        String systemVersion = DeviceUtils.getVersionName(activity);
        // The description is hidden only when DeviceUtils reports version name "2.2.3".
        if ("2.2.3".equals(systemVersion)) {
            tv.setVisibility(View.GONE);
        }
        TextView credits = (TextView) view.findViewById(R.id.tv_exchange_money);
        credits.setText(item.getMoney());
        TextView credits_count = (TextView) view
                .findViewById(R.id.tv_exchange_credits);
        credits_count.setText((new StringBuilder()).append(item.getCredits()).append(
                activity.getResources().getString(R.string.credits))
                .toString());
        ExchangeConfirmClickListener listener = new ExchangeConfirmClickListener(
                this, dialog, item);
        Button exchageBtn = (Button) view.findViewById(R.id.btn_exchange);
        exchageBtn.setOnClickListener(listener);
        ((Button) view.findViewById(R.id.btn_cancel))
                .setOnClickListener(listener);
        if ("1".equals(PrivetixApplication.APP_ID)) {
            exchageBtn.setBackgroundResource(R.drawable.confirm_btn_bg_dnf);
        } else if ("4".equals(PrivetixApplication.APP_ID)) {
            exchageBtn.setBackgroundResource(R.drawable.confirm_btn_bg_cf);
        } else if ("5".equals(PrivetixApplication.APP_ID)) {
            exchageBtn.setBackgroundResource(R.drawable.confirm_btn_bg_lol);
        } else if ("16".equals(PrivetixApplication.APP_ID)) {
            exchageBtn.setBackgroundResource(R.drawable.confirm_btn_bg_cf);
        } else if ("24".equals(PrivetixApplication.APP_ID)) {
            exchageBtn.setBackgroundResource(R.drawable.confirm_btn_bg_kp);
        }
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Passes a null inputID, so the URL never gets a gameuser parameter on this path, even for
     * type "4". The reply goes to ExchangeResponseCallback.
     */
    protected void doExchange(ExchangeItem item) {
        String url = buildExchangeUrl(item, null);
        Log.e("StaggeredAdapterForAdwardsFragment",
                (new StringBuilder()).append("exchange url == ").append(url)
                        .toString());
        HttpUtils.get(url, null, new ExchangeResponseCallback(this, item));
    }

    @SuppressWarnings("unused")
	protected boolean handleResultCode(String code, int credits) {
        boolean success = false;
        if ("0".equals(code)) {
            WpHandler.getInstance(activity).spendPoints(credits, activity);
            success = true;
        } else if ((!"-1".equals(code)) && (!"26".equals(code))
                && (!"27".equals(code)) && (!"23000".equals(code))
                && (!"23001".equals(code)) && (!"23002".equals(code))
                && (!"23003".equals(code)) && (!"23004".equals(code))
                && "23005".equals(code)) {
            ;
        }
        return success;
    }

    /**
     * Only msg and data are read. When data is missing or lacks a non-null "key" or "pass", a
     * non-cancelable dialog shows msg, which may be null; its button is the only way to close it.
     * Otherwise the redeem view is shown. Example: data {"key":"k1"} with no "pass" still gets the
     * message dialog.
     */
    protected void handleExchangeResult(String code, String msg,
            boolean success, ExchangeItem item, JSONObject data) {
        if ((data == null) || (data.isNull("key")) || (data.isNull("pass"))) {
            Dialog dialog = new Dialog(activity, R.style.Dialog_has_dim);
            dialog.setCancelable(false);
            View view = View.inflate(activity, R.layout.exchange_res_tip, null);
            view.setBackgroundResource(R.drawable.dialog_bk);
            TextView tv = (TextView) view.findViewById(R.id.tv_01);
            tv.setText(msg);
            view.findViewById(R.id.btn_confirm_to_earn_credits)
                    .setOnClickListener(new DismissDialogListener(this, dialog));
            Button exchageBtn = (Button) view
                    .findViewById(R.id.btn_confirm_to_earn_credits);
            if ("1".equals(PrivetixApplication.APP_ID)) {
                exchageBtn.setBackgroundResource(R.drawable.confirm_btn_bg_dnf);
            } else if ("4".equals(PrivetixApplication.APP_ID)) {
                exchageBtn.setBackgroundResource(R.drawable.confirm_btn_bg_cf);
            } else if ("5".equals(PrivetixApplication.APP_ID)) {
                exchageBtn.setBackgroundResource(R.drawable.confirm_btn_bg_lol);
            } else if ("16".equals(PrivetixApplication.APP_ID)) {
                exchageBtn.setBackgroundResource(R.drawable.confirm_btn_bg_cf);
            }
            dialog.setContentView(view);
            dialog.show();
        } else {
            showRedeemDialog(data);
        }
    }

    /**
     * Reached only when data has non-null "key" and "pass". Each field defaults to "" when absent
     * or JSON null and is passed unchanged to the view. The dialog is not cancelable, so only the
     * view's close listener dismisses it.
     */
    private void showRedeemDialog(JSONObject data) {
        Dialog dialog = new Dialog(activity, R.style.Dialog_has_dim);
        String card_key = "";
        String card_pass = "";
        String card_name = "";
        String card_url = "";
        String url_tip = "";
        String can_click = "";
        if (!data.isNull("key")) {
            card_key = data.optString("key");
        }
        if (!data.isNull("pass")) {
            card_pass = data.optString("pass");
        }
        if (!data.isNull("name")) {
            card_name = data.optString("name");
        }
        if (!data.isNull("url")) {
            card_url = data.optString("url");
        }
        if (!data.isNull("tip")) {
            url_tip = data.optString("tip");
        }
        if (!data.isNull("canClick")) {
            can_click = data.optString("canClick");
        }
        DianJuanReturnView mDianJuanReturnView = new DianJuanReturnView(
                activity);
        mDianJuanReturnView.setCloseListener(new CloseDialogListener(this,
                dialog));
        mDianJuanReturnView.setName(card_name);
        mDianJuanReturnView.setNum(card_key);
        mDianJuanReturnView.setPwd(card_pass);
        mDianJuanReturnView.setUrlTip(url_tip);
        mDianJuanReturnView.setUrl(card_url);
        mDianJuanReturnView.setCanClick(can_click);
        dialog.setCancelable(false);
        dialog.setContentView(mDianJuanReturnView);
        dialog.show();
    }

    /**
     * Assumes a logged-in user, since currentUserInfo is dereferenced at once. The token covers
     * action, appId, appType, appver, bid, itemid, time and udid plus the key. gameUser is passed
     * to computeSign but is not part of its source. Query values are appended without URL
     * encoding, in the same order for every request.
     */
    private String buildExchangeUrl(ExchangeItem item, String inputID) {
        String bid = PrivetixApplication.currentUserInfo.bid;
        String itemId = item.getId();
        String time = CommonUtils.currentTimeSeconds();
        String appVersion = (new StringBuilder()).append("a")
                .append(DeviceUtils.getVersionName(activity)).toString();
        String udid = DeviceUtils.getUdid(activity);
        String gameUser = item.getGameUser();
        String url = "http://m.shop.example/mobile/apps/jifen.php";
        String bidKey = "bid";
        String itemIdKey = "itemid";
        String timeKey = "time";
        String udidKey = "udid";
        // The key is only mixed into the signed source and never placed in the query string.
        String ENCODE_KEY = getSignKey();
        String token = computeSign("jifenExchange", PrivetixApplication.APP_ID,
                appVersion, bid, itemId, gameUser, time, udid, ENCODE_KEY);
        String signedUrl = (new StringBuilder())
                .append(url)
                .append("?action=")
                .append("jifenExchange")
                .append("&")
                .append(bidKey)
                .append("=")
                .append(bid)
                .append("&")
                .append(itemIdKey)
                .append("=")
                .append(itemId)
                .append("&")
                .append(timeKey)
                .append("=")
                .append(time)
                .append("&appver=").append(appVersion)
                .append("&token=").append(token).append("&")
                .append(udidKey).append("=").append(udid).append("&appId=")
                .append(PrivetixApplication.APP_ID).append("&appType=android")
                .toString();
        // gameuser is added after the token for type "4" with a non-null inputID, so it is not
        // covered by the signature. Example: inputID "abc_1" adds "&gameuser=abc_1" at the very
        // end.
        if (("4".equals(item.getType())) && (inputID != null)) {
            signedUrl = (new StringBuilder()).append(signedUrl)
                    .append("&gameuser=").append(inputID).toString();
        }
        return signedUrl;
    }

    private String getSignKey() {
        // Supplies the fixed key that computeSign appends as the last piece of its source.
        return "YOUR_SIGN_KEY";
    }

    // The signed source lists the parameters in key order, then appends the sign key
    private String computeSign(String action, String appId, String appVersion,
            String bid, String itemId, String gameUser, String time,
            String udid, String ENCODE_KEY) {
        // Example: action "jifenExchange", appId "5", appver "a3.1", bid "b1", itemid "9", time
        // "t", udid "u" gives
        // "action#jifenExchange%appId#5%appType#android%appver#a3.1%bid#b1%itemid#9%time#t%udid#u%"
        // followed by the key. Any change in value order or separators changes the token.
        String source = (new StringBuilder()).append("action#").append(action)
                .append("%").append("appId#").append(appId).append("%")
                .append("appType#").append("android").append("%")
                .append("appver#").append(appVersion).append("%").append("bid#")
                .append(bid).append("%").append("itemid#").append(itemId)
                .append("%").append("time#").append(time).append("%")
                .append("udid#").append(udid).append("%").append(ENCODE_KEY)
                .toString();
        // getBytes() uses the platform default charset, and SignatureEncoder turns those bytes
        // into the token string.
        return SignatureEncoder.encode(source.getBytes());
    }

    private void openLogin() {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Builds the not-enough-credits tip. Its button is themed by APP_ID like the others and only
     * dismisses the tip.
     */
    private void showNotEnoughTip() {
        Dialog dialog = new Dialog(activity, R.style.Dialog_has_dim);
        View view = View.inflate(activity, R.layout.credits_not_enough_tip,
                null);
        view.setBackgroundResource(R.drawable.dialog_bk);
        Button exchageBtn = (Button) view
                .findViewById(R.id.btn_confirm_to_earn_credits);
        if ("1".equals(PrivetixApplication.APP_ID)) {
            exchageBtn.setBackgroundResource(R.drawable.confirm_btn_bg_dnf);
        } else if ("4".equals(PrivetixApplication.APP_ID)) {
            exchageBtn.setBackgroundResource(R.drawable.confirm_btn_bg_cf);
        } else if ("5".equals(PrivetixApplication.APP_ID)) {
            exchageBtn.setBackgroundResource(R.drawable.confirm_btn_bg_lol);
        } else if ("16".equals(PrivetixApplication.APP_ID)) {
            exchageBtn.setBackgroundResource(R.drawable.confirm_btn_bg_cf);
        } else if ("24".equals(PrivetixApplication.APP_ID)) {
            exchageBtn.setBackgroundResource(R.drawable.confirm_btn_bg_kp);
        }
        exchageBtn.setOnClickListener(new ConfirmDismissListener(this, dialog));
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Compares the cost with the activity's tabIndex. An equal amount counts as enough: tabIndex
     * 50 and credits 50 give true, and credits 51 give false.
     */
    private boolean hasEnoughCredits(int credits) {
        boolean hasEnough;
        if (activity.tabIndex < credits) {
            hasEnough = false;
        } else {
            hasEnough = true;
        }
        return hasEnough;
    }

    /**
     * Replaces any earlier listener; ExchangeDataObserver reads this field on every change, so a
     * new value takes effect at the next refresh.
     */
    public void setListener(AdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Lets the owner run code immediately around each notifyDataSetChanged that a store change
     * triggers.
     */
    public static abstract interface AdapterListener {
        public abstract void onBeforeChange();

        public abstract void onAfterChange();
    }

    class TipViewHolder {
        TextView tip;
        Button tipButton;
    }

    /**
     * Stored as the row view's tag so recycled rows skip the view lookups.
     */
    class ItemViewHolder {
        ImageView cover;
        Button exchangeButton;

        ItemViewHolder() {
            cover = null;
            exchangeButton = null;
        }
    }

    /**
     * Serves the three buttons of the game-ID dialog and decides what to do by view id. Cancel and
     * error-OK both dismiss exchangeDialog.
     */
    private class DialogButtonListener implements View.OnClickListener {
        ExchangeItem item;

        DialogButtonListener(ExchangeItem item) {
            this.item = item;
        }

        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.exchange_btn_cancel:
                exchangeDialog.dismiss();
                break;
            case R.id.exchange_btn_comfirm:
                // Both entries must be equal and made only of ASCII letters, digits and
                // underscores. "abc_1" typed twice passes. "abc 1" fails because of the space, and
                // an empty entry fails because the pattern needs at least one character. A failure
                // only shows a toast and leaves the dialog open.
                String gameId = dialogViews.gameIdInput.getText().toString();
                String gameIdAgain = dialogViews.gameIdConfirmInput.getText()
                        .toString();
                Pattern p = Pattern.compile("^[a-zA-Z_0-9]+$");
                Matcher m = p.matcher(gameId);
                if ((gameId == null) || (!gameId.equals(gameIdAgain))
                        || (!m.matches())) {
                    Toast.makeText(activity, "您的输入有误！", Toast.LENGTH_SHORT).show();
                } else {
                    // The typed ID becomes the gameuser parameter. The dialog stays open here;
                    // ExchangeUrlCallback shows loading and dismisses it after a handled reply.
                    String requestURL = buildExchangeUrl(item, gameId);
                    submitExchange(requestURL, item);
                    Logger.info("StaggeredAdapterForAdwardsFragment",
                            (new StringBuilder()).append("requestURL:")
                                    .append(requestURL).toString());
                }
                break;
            case R.id.btn_error_i_know:
                exchangeDialog.dismiss();
                break;
            default:
                break;
            }
        }
    }

    /**
     * Filled by bindExchangeDialog and replaced each time a game-ID dialog is built;
     * ExchangeUrlCallback switches its loading, result and error views.
     */
    class ExchangeDialogViews {
        TextView creditsText;
        TextView moneyText;
        EditText gameIdInput;
        EditText gameIdConfirmInput;
        Button cancelButton;
        Button confirmButton;
        Button errorOkButton;
        ProgressBar loadingBar;
        LinearLayout resultLayout;
        RelativeLayout errorLayout;

        ExchangeDialogViews() {
        }
    }
}
