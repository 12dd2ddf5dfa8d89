/*
 * Runs a game hall screen on top of the CocosPlayTiny SDK. onCreate initializes the SDK from the
 * default shared preferences, requests the game list with this activity as the callback, and
 * registers listeners that mostly answer SDK events with toasts and console output. A successful
 * list response fills a GameListAdapter whose row clicks come back through onProcessBtnClick,
 * which either launches a game via executeDownloadAction or clears its cache. Cache clearing runs
 * on a worker thread and reports to mHandler, which dismisses the progress dialog and refreshes
 * the list. Preference changes are applied while the screen is open, and onDestroy tears the SDK
 * down.
 */
package com.cyledor.cocosplay.gamehall;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyledor.cocosplay.gamehall.utils.CKLog;
import com.cyledor.cocosplay.tiny.CocosPlayGameInfo;
import com.cyledor.cocosplay.tiny.CocosPlayGameModeEnum;
import com.cyledor.cocosplay.tiny.CocosPlayTiny;
import com.cyledor.cocosplay.tiny.callback.CocosPlayAnalyseDownloadListener;
import com.cyledor.cocosplay.tiny.callback.CocosPlayDemoGameEndedListener;
import com.cyledor.cocosplay.tiny.callback.CocosPlayDownloadCancelListener;
import com.cyledor.cocosplay.tiny.callback.CocosPlayDownloadInMobileNetworkListener;
import com.cyledor.cocosplay.tiny.callback.CocosPlayGameExitListener;
import com.cyledor.cocosplay.tiny.callback.CocosPlayIncompatibleListener;
import com.cyledor.cocosplay.tiny.callback.CocosPlayLoadingGameFailedListener;
import com.cyledor.cocosplay.tiny.callback.CocosPlayRequestGameInfoListListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own preference-change listener and game-list callback, so both the preference
 * registration and each requestGameInfoList call receive this.
 */
public class GameHallActivity extends Activity implements SharedPreferences.OnSharedPreferenceChangeListener, CocosPlayRequestGameInfoListListener {
    public static final String TAG = "GameHallActivity";

    /**
     * True once initCocosPlayBySettings has called initCocosPlaySDK; a later initialization
     * destroys the SDK first, and onDestroy resets it after destroying the SDK.
     */
    private boolean mInited;
    /**
     * Set in onDestroy so that a list-request failure arriving late does not open a dialog on a
     * finished activity.
     */
    private boolean mIsFinished;
    SharedPreferences mSettings;
    /**
     * Filter flags for onSuccessOfRequestGameInfoList; while both are false, the whole list is
     * shown unfiltered.
     */
    private boolean isDemoGame = false;
    private boolean isFullGame = false;

    /**
     * Non-null while a cache clear is pending; both clear buttons start work only when it is null,
     * and mHandler nulls it again when the worker reports back, so a second clear cannot start
     * while one is pending.
     */
    ProgressDialog mProgressDialog;
    ListView mListView = null;
    /**
     * Games currently shown, in row order; row tags index into it, and it may be a filtered copy
     * of the SDK's list.
     */
    List<CocosPlayGameInfo> mGameInfoList = null;
    private Button mBtnClearCache = null;
    /**
     * Handed to each new adapter through setProcessLis, so row buttons route into
     * onProcessBtnClick.
     */
    private View.OnClickListener mProcessBtnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onProcessBtnClick(view);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsFinished = false;
        CKLog.i(TAG, "onCreate...");

        setContentView(R.layout.cocosplay_homepage);
        // The SDK is initialized from these settings before the list request and listener setup
        // below. The change listener is registered first, so later edits to channel_id or rootpath
        // trigger a re-initialization.
        mSettings = PreferenceManager.getDefaultSharedPreferences(this);
        mSettings.registerOnSharedPreferenceChangeListener(this);

        // 根据设置初始化cocosplay平台
        initCocosPlayBySettings(mSettings);

        mListView = (ListView) findViewById(R.id.game_list_view);
        TextView versionTV = (TextView) findViewById(R.id.version);
        versionTV.setText(CocosPlayTiny.getVersion());

        // The result arrives through onSuccessOfRequestGameInfoList or
        // onFailureOfRequestGameInfoList, because this activity is passed as the listener.
        CocosPlayTiny.requestGameInfoList(0, Integer.MAX_VALUE, this);

        // 辅助下载的listener
        CocosPlayTiny.setAnalyseDownloadListener(new CocosPlayAnalyseDownloadListener() {
            // The download listener only logs to the console; sizes and keys are printed as they
            // are received.
            public void onRetry() {
                System.out.println("GameHallActivity: onRetry ");
            }

            public void onProgress(Long loadedSize, Long totalSize) {
                System.out.println("GameHallActivity: onProgress downloadedSize: " + loadedSize + " totalSize: " + totalSize);
            }

            public void onDownloadSuccess(String key) {
                System.out.println("GameHallActivity: onDownloadSuccess " + key);
            }

            public void onDownloadStart(String key) {
                System.out.println("GameHallActivity: onDownloadStart " + key);
            }

            public void onDownloadFailed(String key) {
                System.out.println("GameHallActivity: onDownloadFailed " + key);
            }

            public void onDownloadCancel() {
                System.out.println("GameHallActivity: onDownloadCancel ");
            }
        });


        /**
         * 试玩游戏结束时的回调，提供对话框的内容和按钮文字，并处理下一步或退出
         */
        CocosPlayTiny.setDemoGameEndedListener(new CocosPlayDemoGameEndedListener() {
            @Override
            public void onNextStep(String gameId, String testUrlDescription) {
                // Builds the toast text: a fixed resource when the SDK reports an empty button
                // text, otherwise a prefix resource followed by that text, plus the description
                // after two spaces when one is given.
                StringBuilder strBuilder = new StringBuilder();
                if (TextUtils.isEmpty(CocosPlayTiny.getDemoEndedDialogBtnText())) {
                    strBuilder.append(getResources().getString(R.string.demoend_next_empty));
                } else {
                    strBuilder.append(getResources().getString(R.string.demoend_next) + CocosPlayTiny.getDemoEndedDialogBtnText());
                }
                if (!TextUtils.isEmpty(testUrlDescription)) {
                    strBuilder.append("  " + testUrlDescription);
                }
                Toast.makeText(getApplicationContext(), strBuilder.toString(), Toast.LENGTH_SHORT).show();
                System.out.println("GameHallActivity: DemoGameEndedListener onNextStep() GameKey=" + gameId);
            }

            @Override
            public String getDialogContent(String gameId) {
                System.out.println("GameHallActivity: DemoGameEndedListener getDialogContent() GameKey=" + gameId);
                return mSettings.getString("demo_end_dlg_content", GameHallActivity.this.getResources().getString(R.string.demoend));
            }

            @Override
            public String getDialogBtnText(String gameId) {
                System.out.println("GameHallActivity: DemoGameEndedListener getDialogContent() GameKey=" + gameId);
                return mSettings.getString("demo_end_dlg_btntext", GameHallActivity.this.getResources().getString(R.string.check));
            }

            @Override
            public void onGameExit(String gameId) {
                Toast.makeText(getApplicationContext(), R.string.demoend_game_exit, Toast.LENGTH_SHORT).show();
                System.out.println("GameHallActivity: DemoGameEndedListener onGameExit() GameKey=" + gameId);
            }
        });

        // A normal game exit only shows a toast and logs the game key.
        CocosPlayTiny.setOnGameExitListener(new CocosPlayGameExitListener() {
            public void onGameExit(String gameId) {
                Toast.makeText(getApplicationContext(), R.string.game_exit, Toast.LENGTH_SHORT).show();
                System.out.println("GameHallActivity: OnGameExitListener onGameExit() GameKey=" + gameId);
            }
        });

        CocosPlayTiny.setOnDownloadCancelListener(new CocosPlayDownloadCancelListener() {
            public void onCancel(String gameId) {
                System.out.println("GameHallActivity: OnDownloadCancelListener onCancel() GameKey=" + gameId);
            }
        });
        /**
         * 使用非WiFi网络时，会弹出对话框，accept表示用户点击继续下载；reject表示用户点击取消
         */
        CocosPlayTiny.setOnDownloadInMobileNetworkListener(new CocosPlayDownloadInMobileNetworkListener() {
            // Both answers to the mobile-network prompt only show a toast and log.
            public void onReject() {
                Toast.makeText(getApplicationContext(), R.string.reject_mobile_download, Toast.LENGTH_SHORT).show();
                System.out.println("GameHallActivity: OnDownloadInMobileNetworkListener onReject() ");
            }

            public void onAccept() {
                Toast.makeText(getApplicationContext(), R.string.accept_mobile_download, Toast.LENGTH_SHORT).show();
                System.out.println("GameHallActivity: OnDownloadInMobileNetworkListener onAccept() ");
            }
        });

        CocosPlayTiny.setOnIncompatibleListener(new CocosPlayIncompatibleListener() {
            public void onNextStep(String gameKey) {
                // Follows the same text rule as the demo-ended case, using the SDK's
                // incompatible-dialog button text and adding no description.
                StringBuilder strBuilder = new StringBuilder();
                if (TextUtils.isEmpty(CocosPlayTiny.getIncompatibleDialogBtnText())) {
                    strBuilder.append(getResources().getString(R.string.incompatible_next_empty));
                } else {
                    strBuilder.append(getResources().getString(R.string.incompatible_next) + CocosPlayTiny.getIncompatibleDialogBtnText());
                }
                Toast.makeText(getApplicationContext(), strBuilder.toString(), Toast.LENGTH_SHORT).show();
                System.out.println("GameHallActivity: OnIncompatibleListener onNextStep() GameKey=" + gameKey);
            }

            public void onGameExit(String gameKey) {
                Toast.makeText(getApplicationContext(), R.string.incompatible_game_exit, Toast.LENGTH_SHORT).show();
                System.out.println("GameHallActivity: OnIncompatibleListener onGameExit() GameKey=" + gameKey);
            }

            @Override
            public String getDialogContent(String gameKey) {
                // Like the demo-ended getters, falls back to string resources when the
                // incompatible_dlg keys are unset.
                return mSettings.getString("incompatible_dlg_content",
                        GameHallActivity.this.getResources().getString(R.string.incompatible));
            }

            @Override
            public String getDialogBtnText(String gameKey) {
                return mSettings.getString("incompatible_dlg_btntext", GameHallActivity.this.getResources().getString(R.string.check));
            }

        });

        /**
         * 游戏加载失败的监听
         */
        CocosPlayTiny.setOnLoadingGameFailedListener(new CocosPlayLoadingGameFailedListener() {
            @Override
            public void onFailed(String gameKey) {
                // A loading failure is only logged; the list and the rest of the UI stay as they
                // are.
                System.out.println("GameHallActivity: setOnLoadingGameFailedListener onFailed() GameKey=" + gameKey);
            }

        });

        // Initial values for the two flags that onSharedPreferenceChanged keeps up to date later;
        // both default to true when unset.
        CocosPlayTiny.setAutoAddShortcutEnabled(mSettings.getBoolean("shortcut", true));
        CocosPlayTiny.setNetworkStatusPromptEnabled(mSettings.getBoolean("mobile_net_prompt", true));

        mBtnClearCache = (Button) findViewById(R.id.clear_cache);
        // Hidden until a game list arrives; onSuccessOfRequestGameInfoList makes it visible.
        mBtnClearCache.setVisibility(View.GONE);
        mBtnClearCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps while a clear is already pending.
                if (null == mProgressDialog) {
                    mProgressDialog = ProgressDialog
                            .show(GameHallActivity.this, "Clearing...", "Please wait...", true, false);

                    // 多线程，为了不影响GUI
                    new Thread() {
                        public void run() {
                            // Clears every game's cache; on failure tip stays null, so the handler
                            // refreshes the list without showing a toast.
                            boolean b = CocosPlayTiny.cleanAllGameCache();
                            String tip = null;
                            if (b) {
                                tip = GameHallActivity.this.getResources().getText(R.string.clear_all_cache_ok).toString();
                            }

                            // 知会主线程，清理缓存并更新图标信息
                            GameHallActivity.this.mHandler.obtainMessage(0, tip).sendToTarget();
                        }
                    }.start();
                }
            }

        });
    }

    @Override
    protected void onDestroy() {
        mIsFinished = true;
        // Unregistering keeps preference changes from re-initializing the SDK after it is
        // destroyed below.
        mSettings.unregisterOnSharedPreferenceChangeListener(this);
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }

        // Resetting mInited keeps the flag matching the destroyed SDK.
        CocosPlayTiny.destroy();
        mInited = false;

        // Lets the current adapter release its images before the activity goes away.
        clearListData();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.cocosplay_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean hasItemSelected = true;
        int id = item.getItemId();
        if (id == R.id.settings) {
            // Opens OptionsActivity with request code 0. No result is handled in this class; the
            // preference keys handled in onSharedPreferenceChanged take effect there.
            this.startActivityForResult(new Intent(getBaseContext(), OptionsActivity.class), 0);
        } else {
            hasItemSelected = super.onOptionsItemSelected(item);
        }
        return hasItemSelected;
    }

    @Override
    public void onSuccessOfRequestGameInfoList(List<CocosPlayGameInfo> gameInfoList) {
        // Keeps the SDK's list as it is unless a filter flag is set. Otherwise it builds a new
        // list of only the games whose mode matches a set flag: with only isDemoGame true, entries
        // in modes TRY_FOR_2X, FULL_FOR_2X and TRY_FOR_2X keep the first and third.
        mGameInfoList = gameInfoList;
        if (isDemoGame || isFullGame) {
            mGameInfoList = new ArrayList<>();
            for (int i = 0; i < gameInfoList.size(); i++) {
                CocosPlayGameInfo info = gameInfoList.get(i);
                if (info.mGameMode == CocosPlayGameModeEnum.TRY_FOR_2X && isDemoGame) {
                    mGameInfoList.add(info);
                }
                if (info.mGameMode == CocosPlayGameModeEnum.FULL_FOR_2X && isFullGame) {
                    mGameInfoList.add(info);
                }
            }
        }
        // The clear-all button and the list become visible only once data exists.
        mBtnClearCache.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.VISIBLE);
        // The previous adapter, if there is one, releases its images before a new adapter takes
        // its place; on the first response there is none.
        clearListData();
        GameListAdapter adapter = new GameListAdapter(this, mGameInfoList, mListView);
        adapter.setProcessLis(mProcessBtnClick);
        mListView.setAdapter(adapter);
    }

    @Override
    public void onFailureOfRequestGameInfoList() {
        // Skipped after onDestroy, so no dialog is built for an activity that is going away.
        if (!mIsFinished) {
            // 弹出提示对话框
            new AlertDialog.Builder(this).setTitle("Loading failed!")
                    .setMessage("Please make sure internet connection works ok!")
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // Retry sends the same request with this activity as the listener, so
                            // another failure shows this dialog again; Cancel only closes the
                            // dialog.
                            dialogInterface.dismiss();
                            CocosPlayTiny.requestGameInfoList(0, Integer.MAX_VALUE, GameHallActivity.this);
                        }
                    }).setNegativeButton("Cancel", null).setCancelable(false).show();
        }
    }

    /**
     * Launches the game at index in mGameInfoList. It returns early when no list has arrived or
     * the index is past the end; otherwise it picks a loading background by orientation, applies
     * the per-game loading music and background settings, and then calls runGame.
     */
    public void executeDownloadAction(int index) {
        if (null == mGameInfoList) {
            CKLog.e(TAG, "Game list is empty!");
            return;
        }
        if (index >= mGameInfoList.size()) {
            CKLog.e(TAG, "Position out of range!");
            return;
        }
        int bgResId = R.drawable.cocosplay_bg_default_portrait;
        // An mOrientation of 0 selects the landscape background; any other value keeps the
        // portrait one.
        if (mGameInfoList.get(index).mOrientation == 0) {
            bgResId = R.drawable.cocosplay_bg_default_landscape;
        }

        // These per-game options are read from settings at launch, so a change applies to the next
        // game started; both default to true.
        CocosPlayTiny.setLoadingMusicPlayEnabled(mGameInfoList.get(index).mGameKey, mSettings.getBoolean("loading_music", true), null);
        CocosPlayTiny.setLoadingBgShowEnabled(mGameInfoList.get(index).mGameKey, mSettings.getBoolean("loading_bg", true));

        Drawable drawable = getResources().getDrawable(bgResId);
        CocosPlayTiny.runGame(this, mGameInfoList.get(index).mGameKey, drawable);
    }

    /**
     * Routes row button clicks: the clear-cache button clears one game's cache on a worker thread,
     * and any other view is treated as a launch. Both paths read the row position from the view's
     * Integer tag.
     */
    public void onProcessBtnClick(View view) {
        if (view.getId() == R.id.apk_clear_cache_btn) {
            if (mProgressDialog == null) {
                mProgressDialog = ProgressDialog.show(this, "Clearing...", "Please wait...", true, false);
                // The tag is read on the calling thread and held in a final local so the worker
                // thread can use it.
                final int position = (Integer) view.getTag();
                // 多线程，为了不影响GUI
                new Thread() {
                    public void run() {
                        // A successful clear builds a tip from the quoted game name, so a game
                        // named Foo gives "Foo" followed by the success text; on failure tip stays
                        // null.
                        boolean b = CocosPlayTiny.clearGameCache(mGameInfoList.get(position).mGameKey);
                        String tip = null;
                        if (b) {
                            tip = "\"" + mGameInfoList.get(position).mGameName + "\""
                                    + getResources().getString(R.string.clear_cache_ok);
                        }

                        // 知会主线程，清理缓存并更新图标信息
                        mHandler.obtainMessage(0, tip).sendToTarget();
                    }
                }.start();
            }
        } else {
            int position = (Integer) view.getTag();
            CKLog.i(TAG, "Download button was clicked, pos = " + position + "!");
            executeDownloadAction(position);
        }
    }

    /**
     * Created along with the activity and therefore bound to that thread's looper, so messages
     * from the cache-clearing workers are handled there; only what 0 is acted on.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Dismissing and nulling the dialog re-enables both clear buttons.
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }

                // Runs whether the clear succeeded or not.
                GameListAdapter adapter = (GameListAdapter) mListView.getAdapter();
                // 我们需要重新更新当前的（游戏或应用）列表中的项目的状态（已下载、将要下载、可升级等）
                adapter.notifyDataSetChanged();

                // 这里 msg.obj 中如果不为空，说明我们要提示用户，游戏或应用已经清理干净
                if (msg.obj != null) {
                    Toast.makeText(getApplicationContext(), (String) msg.obj, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

        // SDK pause and resume follow the activity lifecycle, each called after the superclass
        // step.
        CocosPlayTiny.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        CocosPlayTiny.pause();
    }

    /**
     * Destroys any earlier SDK instance, then initializes the SDK with the channel_id preference
     * and a root path under external storage. A rootpath of games gives the external storage
     * directory plus /games, and cocosplay_sdk_demo is used when the preference is unset.
     */
    private void initCocosPlayBySettings(SharedPreferences prefs) {

        if (mInited) {
            CocosPlayTiny.destroy();
            mInited = false;
        }
        CocosPlayTiny.initCocosPlaySDK(this, prefs.getString("channel_id", "111111"),
                Environment.getExternalStorageDirectory() + File.separator
                        + prefs.getString("rootpath", "cocosplay_sdk_demo"));
        mInited = true;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Logged at error level for every key, including keys not handled below.
        CKLog.e(TAG, key + " changed!");
        // The dialog-text and loading keys are read where they are used, so only these four keys
        // need action here.
        if (key.equals("shortcut")) {
            CocosPlayTiny.setAutoAddShortcutEnabled(sharedPreferences.getBoolean("shortcut", true));
        } else if (key.equals("mobile_net_prompt")) {
            CocosPlayTiny.setNetworkStatusPromptEnabled(sharedPreferences.getBoolean("mobile_net_prompt", true));
        } else if (key.equals("channel_id") || key.equals("rootpath")) {
            // 渠道号或根路径发生变化时，重新初始化并重新获取游戏列表
            initCocosPlayBySettings(sharedPreferences);
            // A fresh list request follows re-initialization, and its success result replaces the
            // current adapter.
            CocosPlayTiny.requestGameInfoList(0, Integer.MAX_VALUE, this);
        }
    }

    /**
     * Does nothing until the first adapter has been set.
     */
    private void clearListData() {
        GameListAdapter adapter = (GameListAdapter) mListView.getAdapter();
        if (adapter != null) {
            adapter.clearAllImages();
        }
    }
}
