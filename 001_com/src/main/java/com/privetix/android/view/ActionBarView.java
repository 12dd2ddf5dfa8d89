/*
 * Inflates a custom action bar layout into this RelativeLayout and wires its back, search, history
 * and store buttons to click listener classes that each receive this view. Construction finds the
 * child views, stores screen metrics when the context is an Activity, shows the store icon and the
 * update-count badge according to AdManager's awapsAppEnabled flag, and then binds the listeners.
 * The badge image is chosen from a random slot, and the badge is hidden when timestamps in shared
 * preferences say it should not show. refreshUpdateCount, onVisibilityChanged, setVersion and
 * setUpdateCountVisible all write the badge's visibility, and whichever runs last decides it.
 */
package com.privetix.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences.Editor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privetix.android.R;
import com.privetix.android.base.PrivetixApplication;
import com.ralnevio.v4.ad.AdManager;
import com.ralnevio.v4.ad.CommonUtils;
import com.ralnevio.v4.ad.Logger;

public class ActionBarView extends RelativeLayout {
  Context context;
  ImageButton backButton;// 返回、主页按钮
  ImageButton rightIconButton;// 右边的图标按钮
  TextView rightTextView;// 右边的文字按钮
  ImageButton searchButton;// 搜索按钮
  ImageButton historyButton;// 历史按钮
  ImageButton storeIconButton;// 商店图标按钮
  private ImageView updateCountView;// 更新图标
  MarqueeTextView titleView;// 标题

  String tag = "MyActionBarView";
  /**
   * Set by setIbtnbackClickListener and null until then; it is package-private so same-package
   * code can read it.
   */
  OnClickListener backClickListener = null;

  /**
   * The empty default matches none of the setVersion branches, so the buttons keep the visibility
   * the layout gives them.
   */
  String version = "";// 表示版本，用于适配不同界面
  /**
   * updateCountVisible is what the caller asks for, through setUpdateCountVisible.
   * updateCountHidden is set only by refreshUpdateCount, when the slot or the timestamps rule the
   * badge out. onVisibilityChanged checks both.
   */
  boolean updateCountVisible = true;
  private boolean updateCountHidden = false;

  public ActionBarView(Context context) {
    super(context);
    initView(context);
  }

  public ActionBarView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public ActionBarView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView(context);
  }

  public void setIbtnbackClickListener(OnClickListener l) {
    this.backClickListener = l;
  }

  private void initView(Context context) {
    this.context = context;
    // Inflating must come first because findViews looks the children up inside the inflated
    // layout, and bindListeners and the back-button rule below need those fields.
    LayoutInflater.from(context).inflate(R.layout.actionbar_view, this, true);

    findViews();
    // Screen metrics are stored only for an Activity context; with any other context this step is
    // skipped.
    if (context instanceof Activity) {
      CommonUtils.storeScreenMetrics((Activity) context);
    }

    boolean isEnable = AdManager.getInstance().awapsAppEnabled;
    setStoreIconVisible(isEnable);

    // Field initializers have already run, so updateCountVisible is still true here and the
    // VISIBLE branch is the one taken. When isEnable is false, refreshUpdateCount changes nothing
    // and the badge stays visible.
    if (updateCountVisible) {
      updateCountView.setVisibility(View.VISIBLE);
      refreshUpdateCount(isEnable);
    } else {
      updateCountView.setVisibility(View.GONE);
    }

    bindListeners();
    // Adds CENTER_VERTICAL to the back button's existing params. The cast needs the button to be a
    // direct child of this RelativeLayout.
    LayoutParams lp = (LayoutParams) backButton.getLayoutParams();
    lp.addRule(RelativeLayout.CENTER_VERTICAL);
    backButton.setLayoutParams(lp);
  }

  private void setStoreIconVisible(boolean enable) {
    if (enable) {
      storeIconButton.setVisibility(View.VISIBLE);
    } else {
      // INVISIBLE keeps the icon's space, so siblings placed relative to it do not shift.
      // setVersion uses GONE instead.
      storeIconButton.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  protected void onVisibilityChanged(View changedView, int visibility) {
    Log.e(tag, "onVisibilityChanged");

    // Versions "3" and "3_right_text" always hide the badge. Otherwise it follows the bar's
    // visibility only when ads are enabled, updateCountVisible is set and the refresh did not hide it.
    if ("3".equals(version) || "3_right_text".equals(version)) {
      updateCountView.setVisibility(View.GONE);
      super.onVisibilityChanged(changedView, visibility);
    } else {
      // This reads the static adEnabled flag, not the awapsAppEnabled flag that initView reads, so
      // the two decisions can differ.
      if (AdManager.adEnabled) {
        if (updateCountVisible && !updateCountHidden) {
          updateCountView.setVisibility(visibility);
        } else {
          updateCountView.setVisibility(View.GONE);
        }
      } else {
        updateCountView.setVisibility(View.GONE);
      }

      super.onVisibilityChanged(changedView, visibility);
    }
  }

  private void bindListeners() {
    // Each listener is handed this view. The right icon and right text get their listeners
    // separately, through setRightIconClickListener and setRightTextClickListener.
    backButton.setOnClickListener(new BackClickListener(this));
    searchButton.setOnClickListener(new SearchClickListener(this));
    historyButton.setOnClickListener(new HistoryClickListener(this));
    storeIconButton.setOnClickListener(new StoreIconClickListener(this));
  }

  private void findViews() {
    backButton = (ImageButton) findViewById(R.id.ibtn_back);
    storeIconButton = (ImageButton) findViewById(R.id.ibtn_store_icon);
    historyButton = (ImageButton) findViewById(R.id.ibtn_history);
    searchButton = (ImageButton) findViewById(R.id.ibtn_search);
    updateCountView = (ImageView) findViewById(R.id.iv_update_cnt);
    titleView = (MarqueeTextView) findViewById(R.id.tv_title);
    rightIconButton = (ImageButton) findViewById(R.id.ibtn_right);
    rightTextView = (TextView) findViewById(R.id.itv_right);
  }

  /**
   * Both timestamps are stored in the private shared-preferences file named after the package.
   * updateTime is a future deadline written by saveUpdateTime; lastUpdateTime is whatever moment
   * is passed to setLastUpdateTime.
   */
  private static final String SP_KEY_LAST_UPDATE_TIME = "lastUpdateTime";
  private static final String SP_KEY_UPDATE_TIME = "updateTime";

  final void setLastUpdateTime(final long updateTime) {
    final Editor spEditor =
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit();
    // commit writes synchronously, and its boolean result is ignored.
    spEditor.putLong(SP_KEY_LAST_UPDATE_TIME, updateTime).commit();;
  }

  final void saveUpdateTime() {

    // 在当前时间上随机推迟一段时间
    final long time = System.currentTimeMillis();
    // Math.random() is in [0,1), so the factor is in [2,5). updateTime therefore lies between now
    // + 1001308160 ms and just under now + 2503270400 ms, and the long cast drops the fraction.
    final long updateTime = (long) (time + 500654080L * (2 + Math.random() * 3));

    final Editor spEditor =
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit();
    spEditor.putLong(SP_KEY_UPDATE_TIME, updateTime).commit();
  }

  private boolean isUpdatedRecently() {
    final long lastUpdateTime =
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
            .getLong(SP_KEY_LAST_UPDATE_TIME, -1L);

    // -1 marks "never stored". The two-day product 172800000 fits in an int, so it does not
    // overflow.
    if (-1L != lastUpdateTime
        && System.currentTimeMillis() - lastUpdateTime < 1000 * 60 * 60 * 24 * 2) {
      return true;
    } else {

      return false;
    }
  }

  /**
   * Shows by default when no updateTime is stored. With one stored, it hides once now is more than
   * a day past updateTime, or when isUpdatedRecently holds. saveUpdateTime stores a future time,
   * so now - updateTime stays negative until that time passes, and the one-day test fires only a
   * day after the deadline.
   */
  private boolean shouldShowUpdateCount() {
    boolean shallShowUpdateCount = true;

    Logger.info("spy", "shallShowUpdateCount");

    final long updateTime =
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getLong(SP_KEY_UPDATE_TIME,
            -1L);

    if (-1L != updateTime) {
      if (System.currentTimeMillis() - updateTime > 1000 * 60 * 60 * 24) {
        shallShowUpdateCount = false;
      } else if (isUpdatedRecently()) {
        shallShowUpdateCount = false;
      }
    }

    return shallShowUpdateCount;
  }

  // 更新更新数量
  private void refreshUpdateCount(boolean enable) {
    // When enable is false, neither the image nor updateCountHidden is touched.
    if (enable) {
      if (shouldShowUpdateCount()) {
        // Slots 2 to 9 each pick the matching cnt_ drawable. Any other value, such as 0, 1 or 10,
        // marks the badge hidden, so onVisibilityChanged keeps it GONE later.
        int slot = PrivetixApplication.getRandomSlot();
        switch (slot) {
        case 2:
          updateCountView.setImageResource(R.drawable.cnt_2);
          break;
        case 3:
          updateCountView.setImageResource(R.drawable.cnt_3);
          break;
        case 4:
          updateCountView.setImageResource(R.drawable.cnt_4);
          break;
        case 5:
          updateCountView.setImageResource(R.drawable.cnt_5);
          break;
        case 6:
          updateCountView.setImageResource(R.drawable.cnt_6);
          break;
        case 7:
          updateCountView.setImageResource(R.drawable.cnt_7);
          break;
        case 8:
          updateCountView.setImageResource(R.drawable.cnt_8);
          break;
        case 9:
          updateCountView.setImageResource(R.drawable.cnt_9);
          break;
        default:
          updateCountHidden = true;
          updateCountView.setVisibility(View.GONE);
          break;
        }
      } else {
        updateCountHidden = true;
        updateCountView.setVisibility(View.GONE);
      }
    }

  }

  /**
   * 设置标题
   * 
   * @param title
   */
  public void setTitle(String title) {
    // A null title hides the view but keeps its space and its old text. A later non-null title
    // only calls setText, so the view does not become visible again.
    if (title == null) {
      titleView.setVisibility(View.INVISIBLE);
    } else {
      titleView.setText(title);
    }
  }

  /**
   * 获取标题
   */
  public String getTitle() {
    String titleString = "";
    // Any exception leaves titleString as the empty string, so the caller gets "" instead of an
    // exception.
    try {
      titleString = titleView.getText().toString();
    } catch (Exception e) {
    }

    return titleString;
  }

  /**
   * 对返回按钮发出点击事件
   */
  public void performBackClick() {
    // Runs the BackClickListener that bindListeners attached, as if the user had tapped the
    // button.
    backButton.performClick();
  }

  /**
   * 设置版本，适应不同界面
   * 
   * @param version
   */
  public void setVersion(String version) {
    // Only "3", "for_wall" and "3_right_text" change views, and they only hide or show them. A
    // later call with another value does not bring back buttons an earlier call hid.
    this.version = version;
    if ("3".equals(this.version)) {
      storeIconButton.setVisibility(View.GONE);
      historyButton.setVisibility(View.GONE);
      searchButton.setVisibility(View.GONE);
      updateCountView.setVisibility(View.GONE);

    } else if ("for_wall".equals(this.version)) {

      storeIconButton.setVisibility(View.GONE);
      historyButton.setVisibility(View.GONE);
      updateCountView.setVisibility(View.GONE);
      searchButton.setVisibility(View.GONE);
      rightIconButton.setVisibility(View.VISIBLE);

    } else if ("3_right_text".equals(this.version)) {

      storeIconButton.setVisibility(View.GONE);
      historyButton.setVisibility(View.GONE);
      searchButton.setVisibility(View.GONE);
      updateCountView.setVisibility(View.GONE);
      rightTextView.setVisibility(View.VISIBLE);

    }
  }

  public void setRightIconClickListener(OnClickListener l) {
    rightIconButton.setOnClickListener(l);
  }

  public void setRightIcon(int resid) {
    // This sets the background rather than the image source, so the drawable is stretched to the
    // button's bounds.
    rightIconButton.setBackgroundResource(resid);
  }

  /**
   * 设置右边文字按钮的文字内容
   * 
   * @param rightText
   */
  public void setRightText(String rightText) {
	  rightTextView.setText(rightText);
  }

  /**
   * 设置右边按钮的点击事件
   * 
   * @param l
   */
  public void setRightTextClickListener(OnClickListener l) {
	  rightTextView.setOnClickListener(l);
  }

  public void setLeftIcon(int resid) {
    backButton.setBackgroundResource(resid);
  }

  /**
   * 设置是否显示更新图标
   * 
   * @param visible
   */
  public void setUpdateCountVisible(boolean visible) {
    // Visibility is set directly, without rechecking updateCountHidden or the ad flag. The next
    // onVisibilityChanged applies those again.
    updateCountVisible = visible;
    if (updateCountVisible) {
      updateCountView.setVisibility(View.VISIBLE);
    } else {
      updateCountView.setVisibility(View.GONE);
    }
  }

  /**
   * Back button listener for callers that need no view: onClick() runs on the click.
   */
  public interface onClickListener extends View.OnClickListener {
    void onClick();

    @Override
    default void onClick(View v) {
      onClick();
    }
  }
}
