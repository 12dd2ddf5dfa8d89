/*
 * Builds the sliding side menu. It has a header that switches between a not-logged-in prompt and
 * the user's nickname, avatar and two buttons. Below that are a main list of ChoutiInfo entries
 * copied from the shared DataManager.getInstance().choutiList and a bottom list holding a shop
 * entry and a settings entry. Views are looked up in onCreateView, the main list's adapter is
 * filled in onActivityCreated, and updateLoginState runs again on every onResume. A first-start
 * flag kept in the package-named SharedPreferences file makes onCreate attach a listener to the
 * sliding menu, and showGuide clears that flag. Click handling goes to listener objects that are
 * given this fragment.
 */
package com.ralnevio.v4.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.privetix.android.R;
import com.privetix.android.activity.GameActivity;
import com.privetix.android.activity.LieyouActivity;
import com.privetix.android.activity.MainActivity_RadioTab;
import com.privetix.android.base.PrivetixApplication;
import com.privetix.android.entity.ChoutiInfo;
import com.privetix.android.view.GuideMaskView;
import com.ralnevio.v4.ads.CocosPlayUtils;
import com.umeng.analytics.MobclickAgent;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.ralnevio.v4.ad.AdManager;
import com.ralnevio.v4.ad.CommonUtils;
import com.ralnevio.v4.ad.DataManager;
import com.ralnevio.v4.ad.DownloadUtil;
import com.ralnevio.v4.ad.Logger;

import java.util.ArrayList;

public class SlidingMenuListFragment extends ListFragment {

    private static final String TAG = "SlidingMenuListFragment";

    /**
     * Mirrors the stored first-start flag; set by isFirstStart and cleared by markFirstStartDone.
     */
    boolean firstStart = false;

    String[] menuNames;

    String[] menuUrls;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info(TAG, "onCreate");
        // Arguments are required: getArguments() is dereferenced directly, so a fragment created
        // without them fails here.
        Bundle args = getArguments();
        menuNames = args.getStringArray("slidingMenuName");
        menuUrls = args.getStringArray("slidingMenuUrl");
        // The open listener is attached only on the first start, and only when
        // MainActivity_RadioTab.slidingMenu already exists.
        if (isFirstStart()) {
            if (MainActivity_RadioTab.slidingMenu != null)
                MainActivity_RadioTab.slidingMenu.setOnOpenedListener(new MenuOpenListener(this));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.slidingmenu_list, null);
        initViews(view);
        return view;
    }

    private ListView listView;
    View loginView = null;
    ImageView avatarView = null;
    TextView notLoginText = null;
    TextView userNameText = null;
    Button exitButton = null;
    Button idolButton = null;
    LinearLayout loggedInLayout = null;
    /**
     * Created during construction with this fragment and shared by the avatar and nickname views.
     */
    private View.OnClickListener loginClickListener = new UserInfoClickListener(this);
    private ListView bottomMenuList;

    private void initViews(View view) {
        initLoginView(view);
        initBottomMenu(view);
        listView = (ListView) view.findViewById(android.R.id.list);
    }

    private void initLoginView(View view) {
        loginView = view.findViewById(R.id.in_longin);
        loggedInLayout = (LinearLayout) loginView.findViewById(R.id.ll_logined);
        avatarView = (ImageView) loginView.findViewById(R.id.iv_login);
        userNameText = (TextView) loginView.findViewById(R.id.tv_user_name);
        avatarView.setOnClickListener(loginClickListener);
        userNameText.setOnClickListener(loginClickListener);
        notLoginText = (TextView) loginView.findViewById(R.id.tv_not_login);
        idolButton = (Button) loginView.findViewById(R.id.btn_my_idol);
        exitButton = (Button) loginView.findViewById(R.id.btn_exit_login);
        exitButton.setTextColor(0xfffe2a00);
        idolButton.setOnClickListener(new MenuActionClickListener(this));
        exitButton.setOnClickListener(new ExitLoginClickListener(this));
        // Runs last so every header view it touches has already been looked up.
        updateLoginState();
    }

    final void showGuide() {
        // The guide is a full-screen dialog whose mask highlights avatarView, so initLoginView
        // must have run first. LoginDialogCallback is given both this fragment and the dialog.
        Dialog guideDialog = new Dialog(getActivity(), R.style.guid_dialog);
        guideDialog.setOwnerActivity(getActivity());
        final GuideMaskView maskView = new GuideMaskView(getActivity());
        guideDialog.setContentView(maskView);
        maskView.highlightView(avatarView);
        maskView.setOnClickFocusViewListener(new LoginDialogCallback(this, guideDialog));
        guideDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        guideDialog.show();
        // The flag is cleared as soon as the dialog is shown, so later isFirstStart calls return
        // false whether or not the guide is clicked through.
        markFirstStartDone();
    }

    private void markFirstStartDone() {
        // Must use the same file name and key as isFirstStart. commit writes synchronously, so the
        // flag is stored before the method returns.
        SharedPreferences preferences = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(FIRSTSTART_KEY, false);
        editor.commit();
        firstStart = false;
    }

    protected void showExitDialog() {
        // The cancel and exit buttons get DialogDismissClickListener and LogoutClickListener, each
        // built with this fragment and the dialog; setCancelable(true) also lets the Back key
        // close it.
        Dialog dialog = new Dialog(getActivity(), R.style.Dialog_has_dim);
        View view = View.inflate(getActivity(), R.layout.confirm_exit, null);
        view.setBackgroundResource(R.drawable.dialog_bk);
        view.findViewById(R.id.btn_cancel_exit).setOnClickListener(new DialogDismissClickListener(this, dialog));
        view.findViewById(R.id.btn_exit).setOnClickListener(new LogoutClickListener(this, dialog));
        dialog.setContentView(view, CommonUtils.createFullWidthLayoutParams());
        dialog.setCancelable(true);
        dialog.show();
    }

    final void clearAvatarCache() {
        // Removes both avatar URLs, avatar48 from the login data and avatarUrl from the extra
        // info, from the image loader's memory and disk caches, skipping whichever holder is null.
        // Any exception is caught and ignored, so callers carry on.
        try {
            if (PrivetixApplication.currentUserInfo != null) {
                MemoryCacheUtils.removeFromCache(PrivetixApplication.currentUserInfo.avatar48, ImageLoader.getInstance().getMemoryCache());
                DiskCacheUtils.removeFromCache(PrivetixApplication.currentUserInfo.avatar48, ImageLoader.getInstance().getDiskCache());
            }
            if (PrivetixApplication.userExtraInfo != null) {
                MemoryCacheUtils.removeFromCache(PrivetixApplication.userExtraInfo.avatarUrl, ImageLoader.getInstance().getMemoryCache());
                DiskCacheUtils.removeFromCache(PrivetixApplication.userExtraInfo.avatarUrl, ImageLoader.getInstance().getDiskCache());
            }
        } catch (Exception e) {
        }
    }

    protected void clearLoginInfo(Context context) {
        // Writes to the same package-named preferences file as the first-start flag. The login
        // flag becomes false, account and password become empty strings, and last_login_time
        // becomes 0, all saved with one synchronous commit.
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit();
        editor.putBoolean("is_logined_last_time", false);
        editor.putString("login_account", "").putString("login_password", "").putLong("last_login_time", 0L).commit();
    }

    protected void openMyIdol() {
        FragmentActivity activity = getActivity();
        // Needs a non-null currentUserInfo. The t timestamp makes every URL distinct.
        String url = "http://m.portal.example/mobile/home.php?action=idol&bid=" + PrivetixApplication.currentUserInfo.bid
                + "&from=android&aipaiMobile=1&t=" + System.currentTimeMillis();
        // The built URL is passed to LieyouActivity as the baseUrl extra.
        Intent intent = new Intent(activity, LieyouActivity.class);
        intent.putExtra("baseUrl", url);
        startActivity(intent);
    }

    final void updateLoginState() {
        // getWallConfigured() alone picks the header state. When it returns true, currentUserInfo
        // must be non-null, because its nickname is read before the try block.
        if (PrivetixApplication.getWallConfigured()) {
            // The header itself stops taking clicks; only the avatar and nickname keep
            // loginClickListener.
            loginView.setOnClickListener(null);
            notLoginText.setVisibility(View.GONE);
            loggedInLayout.setVisibility(View.VISIBLE);
            userNameText.setText(PrivetixApplication.currentUserInfo.nickname);
            try {
                ImageLoader.getInstance().displayImage(PrivetixApplication.userExtraInfo.avatarUrl, avatarView, PrivetixApplication.userPicOptions);
            } catch (Exception e) {
                // falls back to the avatar of the login data
                ImageLoader.getInstance().displayImage(PrivetixApplication.currentUserInfo.avatar48, avatarView, PrivetixApplication.userPicOptions);
            }
        } else {
            notLoginText.setVisibility(View.VISIBLE);
            loggedInLayout.setVisibility(View.GONE);
            // A new LoginClickListener is attached each time this branch runs, and the avatar is
            // reset to the mc_head drawable.
            loginView.setOnClickListener(new LoginClickListener(this));
            avatarView.setImageResource(R.drawable.mc_head);
        }
    }

    Handler handler = new RefreshHandler(this);

    @Override
    public void onResume() {
        super.onResume();
        // Page timing uses the same string resource as onPageEnd in onPause, so the two calls pair
        // up.
        MobclickAgent.onPageStart(getResources().getString(R.string.frag_name_slidingmenu));
        updateLoginState();
        // While the extra user info is still null, message 111 is posted to handler with a 3000 ms
        // delay on every resume.
        if (PrivetixApplication.userExtraInfo == null)
            handler.sendEmptyMessageDelayed(111, 3000);
    }

    // 客户端首次启动标志
    private static final String FIRSTSTART_KEY = "APPLICATION_FIRSTSTART_KEY";

    private boolean isFirstStart() {
        SharedPreferences preferences = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
        // A missing key reads as true, so this returns true until markFirstStartDone has written
        // false.
        firstStart = preferences.getBoolean(FIRSTSTART_KEY, true);
        return firstStart;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getResources().getString(R.string.frag_name_slidingmenu));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.info(TAG, "onActivityCreated");
        if (isAdded()) {
            // For APP_ID 16 with cocogame status "1", one cocosPlay entry is appended to the
            // shared choutiList. That list lives in the DataManager singleton and outlives this
            // fragment, so hasCocosPlayEntry stops a recreated fragment from appending a second
            // one.
            if ("16".equals(PrivetixApplication.APP_ID) && "1".equals(AdManager.getInstance().adConfig.getCocogameStatus())
                    && !hasCocosPlayEntry())
            {
                ChoutiInfo info = new ChoutiInfo();
                info.name = AdManager.getInstance().adConfig.getCocogameName();
                info.type = "cocosPlay";
                DataManager.getInstance().choutiList.add(info);
            }

            // Entries are copied in list order, so an appended cocosPlay entry is the last row at
            // the time of copying.
            SlidingMenuAdapter adapter = new SlidingMenuAdapter(getActivity());
            for (int i = 0; i < DataManager.getInstance().choutiList.size(); i++)
                adapter.add(DataManager.getInstance().choutiList.get(i));

            setListAdapter(adapter);
            listView.setOnItemClickListener(new MenuItemClickListener(this));
        }
    }

    /**
     * Linear scan of the shared list for an entry whose type is cocosPlay; an empty list gives
     * false.
     */
    private boolean hasCocosPlayEntry() {
        for (int i = 0; i < DataManager.getInstance().choutiList.size(); i++)
            if ("cocosPlay".equals(DataManager.getInstance().choutiList.get(i).type))
                return true;
        return false;
    }

    private AdapterView.OnItemClickListener bottomItemClickListener = new SettingsItemClickListener(this);

    /**
     * Hands the host activity to CocosPlayUtils.openGameHall and does nothing else.
     */
    final void openSettings() {
        CocosPlayUtils.openGameHall(getActivity());
    }

    /**
     * Returns true only when the item has both a non-empty js and a non-empty url, after
     * registering that pair with PrivetixApplication.addUrlAndJs; otherwise it returns false and
     * registers nothing.
     */
    boolean handleChoutiInfo(ChoutiInfo itemInfo) {
        boolean done = false;
        if (!TextUtils.isEmpty(itemInfo.js) && !TextUtils.isEmpty(itemInfo.url)) {
            PrivetixApplication.addUrlAndJs(itemInfo.url, itemInfo.js);
            done = true;
        }
        return done;
    }

    protected void openChoutiLink(ChoutiInfo itemInfo) {
        try {
            String apkUrl = itemInfo.url;
            // The url is split at its last slash: the tail is taken as the package name and the
            // head as the download URL. For example, "host/path/com.sample.game" gives package
            // "com.sample.game" and download URL "host/path". A url with no slash makes
            // substring(0, -1) throw, and that, like a null url, ends in the outer catch with
            // nothing opened.
            int endIndex = apkUrl.lastIndexOf("/");
            String packageName = apkUrl.substring(endIndex + 1);
            String apkUrl2 = apkUrl.substring(0, endIndex);
            String title = itemInfo.name;
            // An installed package is launched. If launching throws, the APK is downloaded
            // instead, the same as when the package is not installed.
            if (CommonUtils.isAppInstalled(getActivity(), packageName)) {
                try {
                    CommonUtils.launchApp(getActivity(), packageName);
                } catch (Exception e) {
                    e.printStackTrace();
                    DownloadUtil.download(getActivity(), apkUrl2, title);
                }
            } else {
                DownloadUtil.download(getActivity(), apkUrl2, title);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void openChoutiGame(ChoutiInfo itemInfo) {
        // An empty packName, or a package that is not installed, opens GameActivity with the item
        // as the choutiInfo extra. Otherwise the installed app is launched, and a launch failure
        // is only printed.
        if (TextUtils.isEmpty(itemInfo.packName) || !CommonUtils.isAppInstalled(getActivity(), itemInfo.packName)) {
            Intent gameIntent = new Intent(getActivity(), GameActivity.class);
            gameIntent.putExtra("choutiInfo", itemInfo);
            startActivity(gameIntent);
        } else {
            try {
                CommonUtils.launchApp(getActivity(), itemInfo.packName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rows come from the ChoutiInfo items added in onActivityCreated; the constructor passes
     * resource 0 because getView inflates slidingmenu_row itself.
     */
    public class SlidingMenuAdapter extends ArrayAdapter<ChoutiInfo> {

        public SlidingMenuAdapter(Context context) {
            super(context, 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.slidingmenu_row, null);
            }
            final ChoutiInfo item = getItem(position);
            ImageView iv = (ImageView) convertView.findViewById(R.id.row_icon);
            ImageLoader.getInstance().displayImage(getItem(position).pic, iv, PrivetixApplication.photoOptions);
            TextView title = (TextView) convertView.findViewById(R.id.row_title);
            title.setText(item.name);
            ImageView ivStatus = (ImageView) convertView.findViewById(R.id.row_status);
            // For cocosPlay entries, cocos_play_icon is set on the icon view after the pic URL has
            // been requested.
            if ("cocosPlay".equals(item.type))
                iv.setImageResource(R.drawable.cocos_play_icon);
            // Status 0 hides the badge, 2 shows hot and 3 shows new. Any other value hides
            // the badge too.
            if ("0".equals(item.status))
                ivStatus.setVisibility(View.GONE);
            else if ("2".equals(item.status)) {
                ivStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.drawable.status_hot);
            } else if ("3".equals(item.status)) {
                ivStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.drawable.status_new);
            } else {
                ivStatus.setVisibility(View.GONE);
            }

            return convertView;
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * 底部菜单，广告入口及设置
     */
    private void initBottomMenu(View view) {
        // menuItems is filled before the adapter is attached, so the adapter's count is right from
        // the start.
        loadBottomMenuItems();
        bottomMenuList = (ListView) view.findViewById(R.id.lv_bottom_menu_list);
        bottomMenuList.setOnItemClickListener(bottomItemClickListener);
        bottomMenuList.setAdapter(new BottomMenuAdapter());
    }

    ArrayList<String> menuItems = new ArrayList<String>();

    private void loadBottomMenuItems() {
        // Cleared first so a recreated view does not duplicate entries. The shop name comes first,
        // and only when awapsAppEnabled; settings is always last, giving one or two rows.
        menuItems.clear();
        if (AdManager.getInstance().awapsAppEnabled)
            menuItems.add(AdManager.getInstance().adConfig.getShopName());
        menuItems.add(getActivity().getResources().getString(R.string.my_settings));
    }

    class BottomMenuAdapter extends BaseAdapter {

        @Override
        public Object getItem(int position) {
            return getTitle(position);
        }

        @Override
        public int getCount() {
            return menuItems.size();
        }

        public String getTitle(int position) {
            return menuItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Holder pattern: a new row is inflated and its two views are cached in the tag, while
            // a recycled row reuses the cached views.
            MenuViewHolder holder = null;
            if (convertView == null) {
                holder = new MenuViewHolder();
                convertView = View.inflate(getActivity(), R.layout.bottom_menu_list_item, null);
                holder.iconView = (ImageView) convertView.findViewById(R.id.row_icon_bottom);
                holder.titleView = (TextView) convertView.findViewById(R.id.row_title_bottom);
                convertView.setTag(holder);
            } else {
                holder = (MenuViewHolder) convertView.getTag();
            }
            String title = getTitle(position);
            holder.titleView.setText(title);
            // The icon is chosen by comparing the row title with the shop name and the my_settings
            // string, the same values loadBottomMenuItems put in the list.
            if (title.equals(AdManager.getInstance().adConfig.getShopName()))
                holder.iconView.setImageResource(R.drawable.credits_store_icon);
            else if (title.equals(getActivity().getResources().getString(R.string.my_settings)))
                holder.iconView.setImageResource(R.drawable.my_settings);
            return convertView;
        }
    }

    static class MenuViewHolder {
        ImageView iconView;
        TextView titleView;
    }
}
