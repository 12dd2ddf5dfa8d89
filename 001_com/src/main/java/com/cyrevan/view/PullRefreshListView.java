/*
 * A ListView that the engine drives as a DRView, with a pull-to-refresh header on top. setStyle
 * builds the header and setParams supplies named scripts. setData then wraps the data in a
 * GroupedAdapter, runs the item-count and update scripts and requests the header image, which
 * onSuccess places on the arrow. onTouchEvent moves a header state machine from done through pull
 * and release to refreshing, sizing the header by top padding and running the update script on
 * release; resetHeader hides it again. setStyle has to come before setData, because setData uses
 * the time label and the style's head image.
 */
package com.cyrevan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.v4.action.ActionContext;
import com.ralnevio.v4.engine.ViewActionBase;
import com.ralnevio.v4.util.Bounds;
import com.ralnevio.v4.ui.CommonUtils;
import com.ralnevio.v4.ad.Logger;
import com.cyrevan.http.LoadCallback;
import com.cyrevan.view.assist.ViewAttributes;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class PullRefreshListView extends ListView implements AbsListView.OnScrollListener,LoadCallback,DRView {
	private static final String TAG = "DRListView";
	private static final int STATE_RELEASE = 0;
	private static final int STATE_PULL = 1;
	private static final int STATE_REFRESHING = 2;
	private static final int STATE_DONE = 3;
	private static final int STATE_LOADING = 4;
	/**
	 * Has the same value as STATE_DONE, so updateHeaderState handles an idle header as done.
	 */
	private static final int STATE_IDLE = 3; 
	private LinearLayout headerView; // 下拉刷新头部布局  
    private TextView pullText; // 下拉刷新文本  
    private ImageView arrowImage; // 下拉文本前面的箭头图片  
    private ProgressBar progressBar; // 下拉刷新转动图片
    private TextView timeText; // 上次下拉刷新时间  
    private RotateAnimation rotateUp;  
    private RotateAnimation rotateDown;    
    private Context context;  
    /**
     * First visible position from onScroll; 0 means the list shows its first row, where a pull may
     * start.
     */
    private int scrollPosition; //表示滚动的位置
    /**
     * Gates all pull handling in onTouchEvent; it is true once a refresh trigger has been set.
     */
    private boolean refreshEnabled;//判断是否可以触发刷新动作
    private RefreshTrigger refreshTrigger;//触发刷新的动作,默认使用更新的动作
    private PullRefreshListView self;//自身的引用
    private int state; //记录状态
    /**
     * Set when a pull crosses into release, so the arrow rotates back down only if it was flipped
     * up.
     */
    private boolean needsFlip; //表示是否需要旋转动画
    /**
     * Measured header height in pixels; a top padding of minus this value hides the header
     * completely.
     */
    private int headerHeight; //头部高度
    /**
     * Y of the touch where the pull began; pull distance is measured from it.
     */
    private int startY; //开始事件Y
    private boolean touchStarted; //判断touch事件是否已经被触发
    
    /**
     * Refreshed on each touch while refresh is enabled; GroupedAdapter updates recycled rows' data
     * only when this is false.
     */
    public boolean atTop = false;
    
	// 描述控件的宽度高度
	private Bounds bounds = new Bounds();
	// 相关的事件脚本
	private Map scripts = null;
	// 请求事件
	private ViewActionBase loader = null;
	// 保存数据
	private Object data = null;
	// 控件的样式文件
	private ViewAttributes style = null;
	// 设置关键字
	private String name = null;
	//保存头部的view

	private Map headerViews=null;
	
	public PullRefreshListView(Context context) {
		super(context); 
		this.context = context;
		this.self = this;
		headerViews = new HashMap();//存放headerViews
	}
    /**
     * Builds the header: a 60dp row with the two labels centred and the arrow and spinner to their
     * left. It then measures the header and hides it above the list with negative top padding.
     */
    private void initHeader(Context context) {  
    	// A style change replaces the header built for the previous style.
    	if (headerView != null) {
    		this.removeHeaderView(headerView);
    	}
    	//去除listview的缓存颜色
    	this.setCacheColorHint(context.getResources().getColor(android.R.color.transparent)); 	
    	//可以自定义为LinearLayout
    	headerView = new LinearLayout(context);
    	LinearLayout.LayoutParams layout_p = null;
    	//布局父容器
    	RelativeLayout headZoom = new RelativeLayout(context); 
    	//内部的线性布局
    	LinearLayout v = new LinearLayout(context);
    	//设置相关的id设置为10
    	v.setId(10);
    	v.setOrientation(LinearLayout.VERTICAL);
    	
    	pullText = new TextView(context);
    	pullText.setText("下拉刷新");
    	pullText.setTextSize(12);
    	layout_p = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	pullText.setLayoutParams(layout_p);
    	timeText = new TextView(context);
    	layout_p = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	layout_p.setMargins(0, com.ralnevio.v4.ad.CommonUtils.dpToPx(this.context, 3),0, 0);
    	timeText.setTextSize(12);
    	timeText.setLayoutParams(layout_p);
    	v.addView(pullText);
    	v.addView(timeText);
    	RelativeLayout.LayoutParams layout_p2=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	layout_p2.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
    	v.setLayoutParams(layout_p2);//居中
    	v.setGravity(Gravity.CENTER);//内部参数居中
    	
    	//加入旋转圆圈
    	arrowImage = new ImageView(context);
    	layout_p2=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
    	layout_p2.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
    	// The arrow and the spinner are both placed by LEFT_OF against id 10, the label column.
    	layout_p2.addRule(RelativeLayout.LEFT_OF,10);
    	layout_p2.setMargins(com.ralnevio.v4.ad.CommonUtils.dpToPx(this.context, -35), 0, 0, 0);
    	layout_p2.rightMargin = com.ralnevio.v4.ad.CommonUtils.dpToPx(context,10);
    	arrowImage.setMinimumWidth(70);
    	arrowImage.setMinimumHeight(50);
    	arrowImage.setMaxHeight(com.ralnevio.v4.ad.CommonUtils.dpToPx(context, 36));
    	arrowImage.setLayoutParams(layout_p2);
    	
    	//可旋转进程布局图
    	progressBar = new ProgressBar(context);
    	layout_p2 =new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	layout_p2.width = com.ralnevio.v4.ad.CommonUtils.dpToPx(this.context, 30);
    	layout_p2.height = com.ralnevio.v4.ad.CommonUtils.dpToPx(this.context, 30);
    	layout_p2.setMargins(com.ralnevio.v4.ad.CommonUtils.dpToPx(this.context, -40), 0, 0, 0);
    	layout_p2.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
    	layout_p2.addRule(RelativeLayout.LEFT_OF,10);
    	layout_p2.rightMargin = com.ralnevio.v4.ad.CommonUtils.dpToPx(context,10);
    	progressBar.setVisibility(View.INVISIBLE);
    	progressBar.setLayoutParams(layout_p2);
    	
    	//合并加入布局
    	headZoom.addView(v);
    	headZoom.addView(arrowImage);
    	headZoom.addView(progressBar);
    	layout_p = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,com.ralnevio.v4.ad.CommonUtils.dpToPx(this.context, 60));
    	headZoom.setLayoutParams(layout_p);
    	headerView.addView(headZoom);
    	headerView.setGravity(Gravity.BOTTOM);
    	rotateUp = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    	rotateUp.setInterpolator(new LinearInterpolator());
    	rotateUp.setDuration(250);
    	rotateUp.setFillAfter(true);    	
    	
    	rotateDown = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF,
    	                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    	rotateDown.setInterpolator(new LinearInterpolator());
    	rotateDown.setDuration(200);
    	rotateDown.setFillAfter(true);    	
    	
    	//测量
    	measureView(headerView);
    	// headerView has no layout params yet, so measureView uses its defaults and the height
    	// follows the 60dp row.
    	headerHeight = headerView.getMeasuredHeight();
    	headerView.setPadding(0,headerHeight*(-1), 0, 0);
    	headerView.invalidate();
    	//添加头部视图
    	this.addHeaderView(headerView,null,false);
    	this.setOnScrollListener(this);
    	state = STATE_IDLE;  
    	// A header built before setData has no trigger yet, so pulling stays off until one is set.
    	refreshEnabled = refreshTrigger != null;
    	
    	}
    //用于测量headerViewContainer的大小
    private static void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int childWidthSpec = ViewGroup.getChildMeasureSpec(0,
                0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }


    
    // 设置列表适配器和事件 
    private void setTimedAdapter(BaseAdapter adapter) {  
            // Stamps the time label before installing the adapter; timeText exists only after
            // initHeader, which setStyle runs.
            timeText.setText("最近更新:" + new Date().toLocaleString());  
            timeText.setTextColor(Color.parseColor("#74797F"));  
            super.setAdapter(adapter);  
        } 
  
    private void setRefreshTrigger(RefreshTrigger refreshTrigger) {  
            this.refreshTrigger = refreshTrigger;  
            refreshEnabled = true;
        } 
    
    /**
     * Shows the header for the current state. Done hides it with negative padding, release flips
     * the arrow up, pull flips it back only after a release, and refreshing opens the full header
     * with the spinner. STATE_LOADING falls to the default and changes nothing.
     */
    private void updateHeaderState() {  
    	switch (state) {
		case STATE_DONE:
			headerView.setPadding(0, headerHeight * -1, 0, 0);
			progressBar.setVisibility(View.GONE);  
            arrowImage.clearAnimation(); 
            pullText.setText("下拉刷新");
            pullText.setTextColor(Color.parseColor("#74797F"));
            timeText.setVisibility(View.VISIBLE);    
            
            Logger.debug(TAG,"当前状态，done");
			break;
		case STATE_RELEASE:
			arrowImage.setVisibility(View.VISIBLE);  
            progressBar.setVisibility(View.GONE);  
            pullText.setVisibility(View.VISIBLE);  
            timeText.setVisibility(View.VISIBLE);  
            arrowImage.clearAnimation();  
            arrowImage.startAnimation(rotateUp);  
            pullText.setText("松开刷新");
            pullText.setTextColor(Color.parseColor("#74797F"));
            Logger.debug(TAG,"当前状态，松开刷新");
			break;
		case STATE_PULL:
			progressBar.setVisibility(View.GONE);  
            pullText.setVisibility(View.VISIBLE);  
            timeText.setVisibility(View.VISIBLE);  
            arrowImage.clearAnimation();  
            arrowImage.setVisibility(View.VISIBLE);  
            if (needsFlip) {  
                needsFlip = false;  
                arrowImage.clearAnimation();  
                arrowImage.startAnimation(rotateDown);  
            } 
            pullText.setText("下拉刷新");
            pullText.setTextColor(Color.parseColor("#74797F"));
            Logger.debug(TAG,"当前状态，下拉刷新");
			break;
		case STATE_REFRESHING:
			headerView.setPadding(0, 0, 0, 0);  
            progressBar.setVisibility(View.VISIBLE);  
            arrowImage.clearAnimation();  
            arrowImage.setVisibility(View.GONE);  
            pullText.setText("正在刷新...");
            pullText.setTextColor(Color.parseColor("#74797F"));
            timeText.setVisibility(View.VISIBLE);   
            Logger.debug(TAG,"当前状态,正在刷新...");
			break;
		default:
			break;
		}
    } 
    
    /**
     * Runs the update script through the trigger set in setData; without a trigger nothing
     * happens.
     */
    private void triggerRefresh() {  
        if (this.refreshTrigger != null)  
            this.refreshTrigger.run();  
        } 
   
	/**
	 * Resets the action stored under loadscript, if scripts and that entry exist.
	 */
	@Override
	public void loadScript() {
		if (scripts != null) {
			ActionContext initParse = (ActionContext) scripts
					.get("loadscript");
			if (initParse != null) {initParse.reset();}
		}
	}  

	@Override
	public void onSuccess(int type, String url, Object oriRes) {
		// Only a result of type 200 with a value is used; it is taken as the head image bitmap
		// requested in setData.
		if(type==200){
			if(oriRes!=null){
		arrowImage.setImageBitmap((Bitmap)oriRes);
			}
	}
	}

	@Override
	public void onError(int type, Throwable oriRes) {
		Logger.error("DRListView", TAG+" head image request failure:"+oriRes);
		
	}
	//加载数据
	@Override
	public void setLoader(ViewActionBase load) {
		this.loader = load;
	}
	
	
	@Override
	public void setBounds(Bounds _params) {
		this.bounds = _params;
		//大小的改变由ListView完成，而不是通过adapter完成。
		CommonUtils.applyBounds(this, _params);
		// Refreshing the adapter makes getView compare each reused row's width with the new list
		// width.
		// The header makes getAdapter return a HeaderViewListAdapter around the GroupedAdapter.
		if((self.getAdapter() instanceof HeaderViewListAdapter)&&(((HeaderViewListAdapter)self.getAdapter()).getWrappedAdapter() instanceof GroupedAdapter)){
			((GroupedAdapter)((HeaderViewListAdapter)self.getAdapter()).getWrappedAdapter()).refresh();
		}
	}

	
	@Override
	public void setStyle(ViewAttributes src) {
		// The header is rebuilt only when the style differs by equals, and each rebuild removes
		// the previous header first.
		if (style == null || !style.equals(src)) {
			style = src;
			CommonUtils.applyStyle(this, src);
			initHeader(context);
		}
	}
	
	@Override
	public void setData(Object msg) {
		// Work is skipped only when both the old and the new data are non-null and equal. Null is
		// stored but, not being a Map, builds nothing.
		if (data == null || msg == null || !data.equals(msg)) {
			data = msg;
			if(data instanceof Map){
			Map line =(Map)msg;
			//加载相关脚本
			if(scripts!=null){
				// An empty map runs noitem; any other map runs hasitem.
				ActionContext initParse = (ActionContext) scripts.get(line.size()>0?"hasitem":"noitem");
				if (initParse != null) {
					initParse.reset();
				}
				// The update script becomes the refresh trigger that a released pull runs.
				ActionContext refreshTask =(ActionContext) scripts.get("update");
				if(refreshTask!=null){
					setRefreshTrigger(new RefreshTrigger(this,refreshTask));
					refreshEnabled = true;
				}
			}
			// A new adapter is built on every change. Its header rows come from headerViews, so
			// the views for each group name need to be registered through addView first.
			this.setTimedAdapter(new GroupedAdapter(this, line));
			 try {
				// Any exception from requesting the head image, including one from a missing
				// loader or style, is logged and leaves the new adapter in place.
				loader.getBridge().request(self.style.getHeadImage(),this);
	        } catch (Exception e) {
	        	Logger.error(TAG, "" + e);	
	        }
		}
	}
	
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public void setParams(Map para) {
		this.scripts = para;
	}

	/**
	 * Does not attach the view to the list. The view is kept under its DRView name for
	 * GroupedAdapter's header rows, and a later view with the same name replaces it. Null is
	 * ignored.
	 */
	@Override
	public void addView(View si) {
		if(si!=null){
		headerViews.put(((DRView)si).getName(), si);
		}
	}

	/**
	 * Ends a refresh: idle shares done's value, so updateHeaderState hides the header. The time
	 * label is then restamped and the list scrolls to its first row.
	 */
	public void resetHeader(){
		state = STATE_IDLE;  
        timeText.setText("最近更新:" + new Date().toLocaleString());  
        timeText.setTextColor(Color.parseColor("#74797F"));
        updateHeaderState(); 
        
        setSelection(0);
	}
	@Override
	public Object getData() {
		return data;
	}
	
	@Override
	public void applyBounds () {
		CommonUtils.reapply(this);
	}
	
	@Override
	public ViewAttributes getStyle() {
		return style;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public ViewActionBase getLoader() {
		return loader;
	}

	@Override
	public Map getParams() {
		return scripts;
	}

	@Override
	public Bounds getBounds() {
		return bounds;
	}
	public Map getHeaderViews() {
		return headerViews;
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		 this.scrollPosition = firstVisibleItem;
		
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
	/**
	 * Pull handling runs only while refresh is enabled, and every event still reaches ListView
	 * afterwards so normal scrolling keeps working. A pull counts only while the first row is
	 * visible. Its distance is a third of the finger travel, compared with headerHeight.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(refreshEnabled){
			atTop = (scrollPosition==0)?true:false;
			//处理监听事件
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				// On lift a short pull is dropped and a long one starts refreshing; a lift during
				// refreshing or loading leaves the state alone.
				if(state!=STATE_REFRESHING && state!=STATE_LOADING){//当前状态不是正在刷新，也不是正在加载
					if(state == STATE_PULL){
						state = STATE_DONE;
						updateHeaderState();//更新状态为刷新done状态
						 Logger.debug(TAG, "由下拉刷新状态，到done状态");
					}
					if(state == STATE_RELEASE){
						state = STATE_REFRESHING;
						updateHeaderState();
						//触发更新动作
						 triggerRefresh();
						 Logger.debug(TAG, "由松开刷新状态，到done状态");
					}
				}
				
				//重新设置按下为非点击状态
				touchStarted = false;
				//不需要旋转
				needsFlip = false;
				break;
			case MotionEvent.ACTION_CANCEL:
				// A parent took the gesture: the header hides and the next gesture starts anew.
				if(state == STATE_PULL || state == STATE_RELEASE){
					state = STATE_DONE;
					updateHeaderState();
				}
				touchStarted = false;
				needsFlip = false;
				break;
			case MotionEvent.ACTION_DOWN:
				// A pull may start only with the first row visible, and startY is recorded once
				// per gesture.
				if(scrollPosition == 0 && !touchStarted){
					touchStarted = true;
					startY = ((int)event.getY());
					 Logger.debug(TAG, "在down时候记录当前位置");
				}
				break;
			case MotionEvent.ACTION_MOVE:
				int y = (int) event.getY();
				 // A gesture that began lower in the list can still start a pull once scrolling
				 // reaches the first row, measured from that point.
				 if(!touchStarted&&scrollPosition == 0){
					 Logger.debug(TAG, "在move时候记录下位置");
					 touchStarted = true;
					startY = y; 
				 }
				 if(state!=STATE_REFRESHING && touchStarted &&state!=STATE_LOADING){
					 //如果处于松开刷新状态
					 if(state == STATE_RELEASE){
						 // The list is held on its first row while the header is being pulled.
						 setSelection(0);//每次滚动回顶部
						 // 往上推了推到屏幕足够掩盖head的程度，但是还没有推到全部掩盖的地步
						if((((y-startY)/3<headerHeight) && (y-startY)>0)){
							//由松开刷新状态，转变到下拉刷新状态
							state = STATE_PULL;
							updateHeaderState();
							 Logger.debug(TAG, "由松开刷新状态转变到下拉刷新状态");
						}else if(y-startY <= 0 ){
							//由松开刷新状态转变到done状态
							state = STATE_DONE;
							updateHeaderState();
							Logger.debug(TAG, "由松开刷新状态转变到done状态");
						}
					 }
					 
					//状态变为下拉刷新状态的时候
					 if(state==STATE_PULL){
						 setSelection(0);
						 // Example: with headerHeight 90, 300 px of travel gives 300/3 = 100,
						 // which is at least 90, so the state becomes release; 150 px gives 50 and
						 // stays in pull.
						 if((y-startY)/3>=headerHeight){
								//如果超过headerheight则变为松开刷新
								state = STATE_RELEASE;
								needsFlip = true;
								updateHeaderState();
								 Logger.debug(TAG, "由done或者下拉刷新状态转变到松开刷新");
							}else if(y-startY <= 0 ){
								//如果出现向上的情况，则变为done
								state = STATE_DONE;
								updateHeaderState();
								 Logger.debug(TAG, "由DOne或者下拉刷新状态转变到done状态");

							}
					 }
					 
					 //当目前状态是done且继续存在下拉的动作
					 if(state == STATE_DONE){
						 // Checked after pull, so a move from done enters pull here but can reach
						 // release only on a later move.
						 if(y-startY > 0 ){
							 state = STATE_PULL;
							 updateHeaderState();
						 }
					 }
					 //更新headerview的大小
					 if(state == STATE_PULL){
		                    // Integer division: 150 px of travel with headerHeight 90 gives
		                    // padding -90 + 50 = -40, so 50 px of the header shows.
		                    headerView.setPadding(0, -1*headerHeight + (y - startY)/3, 0, 0);  
		                }  
					 //松开刷新状态下的headerview大小
		                if (state == STATE_RELEASE) {  
		                    headerView.setPadding(0, -headerHeight + (y-startY)/3, 0, 0);  
		                } 
				 }
				break;
			}
		}
		return super.onTouchEvent(event);
	}

}
