/*
 * Shows the list of offer-wall task entries, each with its wall's name, completed/total count and
 * state, along with the user's points fetched from a server. onCreateView inflates the layout,
 * finds the views, orders them by PrivetixApplication.taskOrders, binds each to its wall
 * singleton, appends the GuessULikeView block, then starts a request. That request's
 * TaskInfoResponseHandler writes points and completed counts back into this fragment and the
 * singletons, and rebinds the views when a count changed. Clicking a task opens its wall and sets
 * pendingRefresh, which onResume consumes to fetch again. The state field drives the loading
 * display: 3 while a retry loads, 4 once a response is handled.
 */
package com.ralnevio.v4.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.privetix.android.R;
import com.privetix.android.activity.CreditsTaskActivity;
import com.privetix.android.base.PrivetixApplication;
import com.privetix.android.base.TrackedFragment;
import com.privetix.android.view.GuessULikeView;
import com.privetix.android.view.TaskView;
import com.ralnevio.v4.ad.AdManager;
import com.ralnevio.v4.ad.CommonUtils;
import com.ralnevio.v4.ad.DeviceUtils;
import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.ads.AdwoControl;
import com.ralnevio.v4.ads.DianleController;
import com.ralnevio.v4.ads.CyrevanController;
import com.ralnevio.v4.ads.DomobController;
import com.ralnevio.v4.ads.EscoreController;
import com.ralnevio.v4.ads.LimeiOfferWall;
import com.ralnevio.v4.ads.MiDiOfferWall;
import com.ralnevio.v4.ads.PushSetup;
import com.ralnevio.v4.ads.WanpuManager;
import com.ralnevio.v4.ads.YoumiControl;
import com.ralnevio.v4.ads.ZhuqueControl;
import com.ralnevio.v4.ads.ZuihuiwanControl;
import com.ralnevio.v4.http.HttpUtils;

/**
 * The fragment is its own click listener only for the retry button; task clicks go to the per-wall
 * listener fields declared at the end.
 */
public class CreditsTaskFragment extends TrackedFragment implements View.OnClickListener {
	/**
	 * TaskInfoResponseHandler logs under the same literal tag.
	 */
	private static final String TAG = "TaskFragment2";

	private View rootView;
	/**
	 * Parent of the ordered task views; orderTaskViews2 clears and refills it, and
	 * addGuessULikeView appends to it afterwards.
	 */
	LinearLayout taskContainer;

	TaskView zuihuiwanView;
	TaskView escoreView;
	TaskView wapsView;
	TaskView youmiView;
	TaskView dianleView;
	TaskView domobView;
	TaskView adwoView;
	TaskView winadView;
	TaskView qumiView;
	TaskView limeiView;
	TaskView cyrevanView;
	TaskView midiView;
	TaskView zhuqueView;

	/**
	 * Cast from the host activity, so the host must be a CreditsTaskActivity; the response handler
	 * and its runnables reach the activity through this field.
	 */
	CreditsTaskActivity activity;

	/** 判断从其他界面跳转回来，是否刷新任务 */
	boolean pendingRefresh = false;

	/**
	 * Last value of the server's jifen field, written by TaskInfoResponseHandler and read by
	 * UpdatePointsRunnable on the UI thread.
	 */
	int points = 0;

	/*
	 * loadingLayout, loadingImage, errorLayout, retryButton and state are
	 * used for the network loading / error display.
	 */
	private RelativeLayout loadingLayout;
	ImageView loadingImage;
	private RelativeLayout errorLayout;
	private Button retryButton;
	/**
	 * Only 3 makes updateViewState act; onClick sets 3 on retry, and the response handler sets 4
	 * after handling a non-null response.
	 */
	public int state;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);

		pageName = getResources().getString(R.string.frag_name_task);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Logger.info(TAG, "onCreateView");

		// Only the first onCreateView casts; later view recreations keep the cached activity.
		if (activity == null) {
			activity = (CreditsTaskActivity) this.getActivity();
		}

		// The returned view is attached by the fragment machinery, so inflate must not attach it
		// to container itself.
		rootView = inflater.inflate(R.layout.fragment_task2, container, false);

		// 绑定初始界面元素
		bindViews();
		// 刷新
		refreshPointsAndTasks();

		return rootView;
	}

	private void bindViews() {
		/*
		 * get View instance by their id.
		 */
		loadingLayout = (RelativeLayout) rootView.findViewById(R.id.network_loading);
		loadingImage = (ImageView) loadingLayout.findViewById(R.id.loading_image);
		errorLayout = (RelativeLayout) rootView.findViewById(R.id.network_load_error);
		retryButton = (Button) errorLayout.findViewById(R.id.btn_retry);
		// The retry button shares this fragment's onClick, which tells it apart by identity.
		retryButton.setOnClickListener(this);

		// findViews must run first, because orderTaskViews2 and initTaskViews read the fields it
		// fills.
		findViews();
		// Ordering runs before addGuessULikeView because its removeAllViews would otherwise drop
		// the spacers and GuessULikeView.
		orderTaskViews2();
		initTaskViews();

		addGuessULikeView();
	}

	private void addGuessULikeView() {
		// The block is added only when ads are flagged and the list is non-empty, so no empty
		// spacers are left behind.
		if (AdManager.getInstance().hasJifenAds) {
			if (AdManager.getInstance().jifenAds.size() > 0) {
				// A 100 px gap separates the task entries from the ad block, with a 10 px gap
				// below it.
				taskContainer.addView(createSpacer(100));
				GuessULikeView ulikeView = new GuessULikeView(getActivity());
				ulikeView.setAd(AdManager.getInstance().jifenAds);
				taskContainer.addView(ulikeView);

				taskContainer.addView(createSpacer(10));
			}
		}
	}

	View createSpacer(int h) {
		View v = new View(getActivity());
		// Height is in pixels and width fills the parent; createSpacer(100) gives a full-width
		// view 100 px tall.
		v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, h));
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		Logger.info(TAG, "onResume");
		// When offline, the error layout is shown and the application is asked to check the
		// network again; the pendingRefresh check below still runs.
		if (!PrivetixApplication.networkAvailable) {
			showErrorState();
			PrivetixApplication.getInstance().checkNetwork();
		}

		if (pendingRefresh) {
			// Cleared before refreshing so each return from a wall triggers at most one request.
			pendingRefresh = false;
			refreshPointsAndTasks();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		Logger.info(TAG, "onPause");
	}

	@Override
	public void onClick(View v) {
		if (v == retryButton) {
			// Setting 3 first lets updateViewState show the loading layout and hide the error
			// layout.
			state = 3;
			updateViewState(true);
			refreshPointsAndTasks();
		}
	}

	private String buildPointsUrl() {
		// Hyphens in the device id become x, so ab-12-cd becomes abx12xcd before it is embedded in
		// the URL path.
		String udid = DeviceUtils.getDeviceId(getActivity()).replaceAll("-", "x");
		String pointsUrl = "http://m.pointsvc.example/mobile/apps/jifen_action-get_appType-android_appId-" + PrivetixApplication.APP_ID
				+ "_udid-" + udid + ".html";

		Logger.debug(TAG, "pointsUrl == " + pointsUrl);
		return pointsUrl;
	}

	/**
	 * 拉取任务列表和积分
	 * 
	 */
	public void refreshPointsAndTasks() {
		Logger.warning(TAG, "getCurrentPointsAndTaskData");
		// Shows the loading display only when state is 3; on any other state the views are left as
		// they are.
		updateViewState(true);

		// The request sends no parameters; the handler updates points, counts and view state when
		// the response arrives.
		HttpUtils.get(buildPointsUrl(), null, new TaskInfoResponseHandler(this));
	}

	public void initTaskViews() {
		Logger.info(TAG, "initTaskViews");
		// Runs on every call, including each rebind triggered by TaskInfoResponseHandler.
		PushSetup.init();

		// Each bind method copies the name, completed/total progress, click listener and state
		// from a wall singleton, so calling them again shows counts the handler has just changed.
		bindWapsTaskView();
		bindYoumiTaskView();
		bindDianleTaskView();
		bindDomobTaskView();
		bindEscoreTaskView();
		bindAdwoTaskView();
		bindCyrevanTaskView();
		bindLimeiTaskView();
		bindMiidiTaskView();
		bindZhuqueTaskView();

		bindZuihuiwanTaskView();
	}

	private void bindMiidiTaskView() {
		midiView.setTaskName(MiDiOfferWall.getInstance().wallName);
		// Progress is completed/total; a wall with 3 of 10 tasks done shows 3/10.
		midiView.setTaskProgress(MiDiOfferWall.getInstance().completedTasks + "/" + MiDiOfferWall.getInstance().taskCount);
		midiView.setDoTaskListener(miidiListener);

		setTaskViewState(midiView, MiDiOfferWall.getInstance().status);
	}

	private void bindCyrevanTaskView() {
		cyrevanView.setTaskName(CyrevanController.getInstance().wallName);
		cyrevanView.setTaskProgress(CyrevanController.getInstance().completedTasks + "/" + CyrevanController.getInstance().taskCount);
		cyrevanView.setDoTaskListener(cyrevanListener);

		setTaskViewState(cyrevanView, CyrevanController.getInstance().status);
	}

	private void bindLimeiTaskView() {
		limeiView.setTaskName(LimeiOfferWall.getInstance().wallName);
		limeiView.setTaskProgress(LimeiOfferWall.getInstance().completedTasks + "/" + LimeiOfferWall.getInstance().taskCount);
		limeiView.setDoTaskListener(limeiListener);

		setTaskViewState(limeiView, LimeiOfferWall.getInstance().status);
	}

	private void orderTaskViews2() {
		Logger.info(TAG, "orderTaskViews()");

		// With a null or empty order list, the layout's own order and contents are kept.
		if (PrivetixApplication.taskOrders != null && PrivetixApplication.taskOrders.size() > 0) {
			// Clearing first means only views whose key appears in taskOrders are shown, in list
			// order.
			taskContainer.removeAllViews();

			Logger.info(TAG, PrivetixApplication.taskOrders.toString());

			// Keys must match exactly, and unknown keys are skipped; listing one key twice would
			// add a view that already has a parent, which ViewGroup.addView rejects with an
			// exception.
			for (String string : PrivetixApplication.taskOrders) {
				Logger.info(TAG, "taskOrders:" + string);
				Logger.info(TAG, "miidi.equals(string)?" + "miidi".equals(string));

				if ("waps".equals(string)) {
					taskContainer.addView(wapsView);
				} else if ("domob".equals(string)) {
					taskContainer.addView(domobView);
				} else if ("youmi".equals(string)) {
					taskContainer.addView(youmiView);
				} else if ("dianjoy".equals(string)) {
					taskContainer.addView(dianleView);
				} else if ("winads".equals(string)) {
					taskContainer.addView(winadView);
				} else if ("adwo".equals(string)) {
					taskContainer.addView(adwoView);
				} else if ("yijifen".equals(string)) {
					taskContainer.addView(escoreView);
				} else if ("qumi".equals(string)) {
					taskContainer.addView(qumiView);
				} else if ("limei".equals(string)) {
					taskContainer.addView(limeiView);
				} else if ("cyrevan".equals(string)) {
					taskContainer.addView(cyrevanView);
				} else if ("miidi".equals(string)) {
					Logger.info(TAG, "addView(midiTaskView)");
					taskContainer.addView(midiView);
				} else if ("zhuque".equals(string)) {
					Logger.info(TAG, "addview zhuqueTaskView");
					taskContainer.addView(zhuqueView);
				} else if ("zuihuiwan".equals(string)) {
					// zuihuiwanView is not re-added to taskContainer; it is only made visible
					// where the layout places it.
					zuihuiwanView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	private void findViews() {
		// Every id must exist in fragment_task2, or the later bind calls act on null views.
		taskContainer = (LinearLayout) rootView.findViewById(R.id.ll_task_views);
		zuihuiwanView = (TaskView) rootView.findViewById(R.id.task_view_zuihuiwan);
		wapsView = (TaskView) rootView.findViewById(R.id.task_view_wanpu);
		youmiView = (TaskView) rootView.findViewById(R.id.task_view_youmi);
		dianleView = (TaskView) rootView.findViewById(R.id.task_view_dianle);
		domobView = (TaskView) rootView.findViewById(R.id.task_view_domob);
		adwoView = (TaskView) rootView.findViewById(R.id.task_view_adwo);
		escoreView = (TaskView) rootView.findViewById(R.id.task_view_escore);
		winadView = (TaskView) rootView.findViewById(R.id.task_view_winad);
		cyrevanView = (TaskView) rootView.findViewById(R.id.task_view_dainru);
		midiView = (TaskView) rootView.findViewById(R.id.task_view_midi);
		qumiView = (TaskView) rootView.findViewById(R.id.task_view_qumi);
		limeiView = (TaskView) rootView.findViewById(R.id.task_view_limei);
		zhuqueView = (TaskView) rootView.findViewById(R.id.task_view_zhuque);
	}

	void setTaskViewState(TaskView view, int type) {
		view.setTaskState(type);
	}

	private void bindAdwoTaskView() {
		adwoView.setTaskName(AdwoControl.getInstance().wallName);
		adwoView.setTaskProgress(AdwoControl.getInstance().completedTasks + "/" + AdwoControl.getInstance().taskCount);
		adwoView.setDoTaskListener(adwoListener);
		setTaskViewState(adwoView, AdwoControl.getInstance().status);
	}

	private void bindEscoreTaskView() {
		escoreView.setTaskName(EscoreController.getInstance().wallName);
		escoreView.setTaskProgress(EscoreController.getInstance().completedTasks + "/" + EscoreController.getInstance().taskCount);
		escoreView.setDoTaskListener(escoreListener);
		setTaskViewState(escoreView, EscoreController.getInstance().status);
	}

	private void bindDomobTaskView() {
		domobView.setTaskName(DomobController.getInstance().wallName);
		domobView.setTaskProgress(DomobController.getInstance().completedTasks + "/" + DomobController.getInstance().taskCount);
		domobView.setDoTaskListener(domobListener);
		setTaskViewState(domobView, DomobController.getInstance().status);
	}

	private void bindDianleTaskView() {
		dianleView.setTaskName(DianleController.getInstance().wallName);
		dianleView.setTaskProgress(DianleController.getInstance().completedTasks + "/" + DianleController.getInstance().taskCount);
		dianleView.setDoTaskListener(dianleListener);
		setTaskViewState(dianleView, DianleController.getInstance().status);
	}

	private void bindYoumiTaskView() {
		youmiView.setTaskName(YoumiControl.getInstance().wallName);
		youmiView.setTaskProgress(YoumiControl.getInstance().completedTasks + "/" + YoumiControl.getInstance().taskCount);
		youmiView.setDoTaskListener(youmiListener);
		setTaskViewState(youmiView, YoumiControl.getInstance().status);
	}

	private void bindZuihuiwanTaskView() {
		// Zuihuiwan shows callToAction as its button text instead of a progress count, and its
		// name is set after its state.
		zuihuiwanView.setEnterNormalText(ZuihuiwanControl.getInstance().callToAction);
		zuihuiwanView.setDoTaskListener(zuihuiwanListener);
		System.out.println(ZuihuiwanControl.getInstance().status);
		setTaskViewState(zuihuiwanView, ZuihuiwanControl.getInstance().status);
		zuihuiwanView.setTaskName(ZuihuiwanControl.getInstance().wallName);
	}

	private void bindWapsTaskView() {
		wapsView.setTaskName(WanpuManager.getInstance().wallName);
		wapsView.setTaskProgress(WanpuManager.getInstance().completedTasks + "/" + WanpuManager.getInstance().taskCount);
		wapsView.setDoTaskListener(wapsListener);
		setTaskViewState(wapsView, WanpuManager.getInstance().status);
	}

	private void bindZhuqueTaskView() {
		zhuqueView.setTaskName(ZhuqueControl.getInstance().wallName);
		zhuqueView.setTaskProgress(ZhuqueControl.getInstance().completedTasks + "/" + ZhuqueControl.getInstance().taskCount);
		zhuqueView.setDoTaskListener(zhuqueListener);
		setTaskViewState(zhuqueView, ZhuqueControl.getInstance().status);
	}

	/* Shows the load error layout and hides the task list. */
	final void showErrorState() {
		// Reached on request failure, on a JSON parse error and from onResume when offline; the
		// list is made INVISIBLE, keeping its space, not GONE.
		loadingLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
		taskContainer.setVisibility(View.INVISIBLE);
	}

	/* Switches between the loading indicator and the task list while loading. */
	protected void updateViewState(boolean animating) {
		// Only state 3 is handled; any other state leaves every view unchanged.
		switch (state) {
		case 3:
			if (animating) {
				loadingLayout.setVisibility(View.VISIBLE);
				// The animation follows the same flag, so the image animates only while the
				// loading layout is shown.
				CommonUtils.setAnimationEnabled(loadingImage, animating);
				errorLayout.setVisibility(View.GONE);
				taskContainer.setVisibility(View.INVISIBLE);
			} else {
				loadingLayout.setVisibility(View.GONE);
				CommonUtils.setAnimationEnabled(loadingImage, animating);
				errorLayout.setVisibility(View.GONE);
				taskContainer.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

	/* Click listeners for the credit task views. */
	final View.OnClickListener limeiListener = new LimeiClickListener(this);

	/**
	 * These initializers run when the fragment is constructed, before onCreateView, so
	 * initTaskViews finds every listener set even though they are declared last.
	 */
	private final View.OnClickListener miidiListener = new MiidiClickListener(this);

	/**
	 * Each listener sets pendingRefresh on its owner before opening its wall.
	 */
	final View.OnClickListener cyrevanListener = new CyrevanClickListener(this);

	final View.OnClickListener adwoListener = new AdwoClickListener(this);

	final View.OnClickListener escoreListener = new EscoreClickListener(this);

	final View.OnClickListener domobListener = new DomobClickListener(this);

	final View.OnClickListener dianleListener = new DianleClickListener(this);

	final View.OnClickListener youmiListener = new YoumiClickListener(this);

	final View.OnClickListener zuihuiwanListener = new ZuihuiwanClickListener(this);

	final View.OnClickListener zhuqueListener = new ZhuqueClickListener(this);

	final View.OnClickListener wapsListener = new WapsClickListener(this);

}
