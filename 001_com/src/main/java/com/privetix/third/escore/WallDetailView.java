/*
 * Builds a scrollable detail page for one ad task: a header with icon, name, category and tag, an
 * optional reward-message row, an image gallery with page dots, a collapsible introduction, a row
 * of up to four related tasks and an empty bottom bar. Construction builds only this content;
 * createDownloadButton separately builds a bottom-gravity download bar that the caller must place,
 * with a label chosen from the task state and AdConfig counters. Helper listeners share package
 * fields: DotPageListener updates dotViews and currentPage, ExpandToggleListener toggles introText
 * and expandIcon, and DownloadClickListener reads wallInfo and context. Touch interception lets
 * horizontal swipes reach the gallery.
 */
package com.privetix.third.escore;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class WallDetailView extends ScrollView {
    /**
     * Last touch position plus the absolute movement summed on each axis since the latest
     * ACTION_DOWN; only onInterceptTouchEvent uses them.
     */
    private float lastX;
    private float lastY;
    private float totalDx;
    private float totalDy;

    /**
     * The task being shown; DownloadClickListener reads and changes its state, and
     * createDownloadButton reads its state, isDownload and page_type.
     */
    AdTask wallInfo;
    /**
     * Kept for createDownloadButton, which runs after construction, and read by
     * DownloadClickListener.
     */
    Context context;
    
    /**
     * Empty 40 dip RelativeLayout appended as the last child of the scroll content; no children
     * are added to it here.
     */
    public RelativeLayout bottomBar;
    
    public RelativeLayout headerLayout;
    public LinearLayout contentLayout;
    /**
     * Holds the gallery and the dot row on a light-gray background.
     */
    public LinearLayout galleryContainer;
    /**
     * Set only by createDownloadButton, together with downloadButtonText; both stay null until it
     * is called.
     */
    public RelativeLayout downloadContainer;
    public TextView downloadButtonText;
    /**
     * Shows Messages.scoreLabel next to the safety icon in the header's bottom-right corner.
     */
    public TextView scoreText;
    private ImageView iconImage;
    
    private ImageView safetyIcon;
    private TextView nameText;
    private TextView categoryText;
    private TextView tagText;
    private TextView sizeText;
    private TextView introTitle;
    /**
     * Package access lets ExpandToggleListener collapse and expand this text and swap expandIcon's
     * drawable.
     */
    TextView introText;
    ImageView expandIcon;
    /**
     * The detail info and ad type are kept because createDownloadButton reads them later; type 0
     * also gets the reward-message row and its own button colors.
     */
    private AdDetail detailInfo;
    private int adType;
    /**
     * Created once in initViews; the null check there always passes because initViews runs only
     * from the constructor.
     */
    private WallGalleryAdapter adapter;
    
    
    /**
     * detailInfo must be non-null, with a detail_fourth of at least three characters, since
     * initViews reads them directly; a non-empty wallInfos must hold AdTask items and be an
     * ArrayList for WallItemClickListener.
     */
    public WallDetailView(Context context,List wallInfos,AdTask wallInfo,AdDetail detailInfo,List images,int type) {
        super(context);
        this.context = context;
        this.wallInfo = wallInfo;
        this.detailInfo = detailInfo;
        this.adType = type;
        initViews(context,wallInfos,wallInfo,detailInfo,images,type);
    }

    /**
     * One dot per gallery image in page order, filled in initViews; the dot at index currentPage
     * is the one drawn with the normal bitmap.
     */
    List<ImageView> dotViews;
    
    /**
     * Starts at 0 to match the first dot, which initViews draws as selected.
     */
    int currentPage = 0;
    
    /**
     * Builds the content column in the order children are added: header, optional reward row,
     * gallery section, divider, intro section, optional related section, bottom bar. It reads its
     * parameters rather than the fields, which hold the same values.
     */
    private void initViews(final Context context,List wallInfos,AdTask wallInfo,AdDetail detailInfo,List images,int type){
        this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        // Fill-viewport stretches the content to the view's height when it is shorter, so the
        // MATCH_PARENT column fills the screen.
        this.setFillViewport(true);
        
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        layout.setOrientation(LinearLayout.VERTICAL);
        
        iconImage = new ImageView(context);
        RelativeLayout.LayoutParams iconImageParams = new RelativeLayout.LayoutParams(DeviceUtils.dipToPx(context, 50),DeviceUtils.dipToPx(context, 50));
        iconImageParams.topMargin = DeviceUtils.dipToPx(context, 9);
        iconImageParams.leftMargin = DeviceUtils.dipToPx(context, 13);
        iconImageParams.rightMargin = DeviceUtils.dipToPx(context, 10);
        iconImageParams.bottomMargin = DeviceUtils.dipToPx(context, 16);
        
        iconImage.setLayoutParams(iconImageParams);
        // These fixed ids exist so the RelativeLayout rules below can position the header texts:
        // name right of the icon, category under the name, tag under the category.
        iconImage.setId(0x7D1);
        BitmapManager.INSTANCE.displayImage(context, detailInfo.detail_icon_Url, iconImage, 100, 100); 
        
        nameText = new TextView(context);
        RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        nameParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        nameParams.addRule(RelativeLayout.RIGHT_OF,0x7D1);
        nameParams.topMargin = DeviceUtils.dipToPx(context, 11);
        
        nameText.setLayoutParams(nameParams);
        nameText.setTextColor(Color.rgb(52, 52, 53));
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        // Fake bold thickens the drawn strokes without needing a bold font face.
        nameText.getPaint().setFakeBoldText(true);
        nameText.setSingleLine();
        nameText.setId(0x7D2);
        nameText.setText(detailInfo.detail_first);
        
        categoryText = new TextView(context);
        RelativeLayout.LayoutParams categoryParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        categoryParams.addRule(RelativeLayout.BELOW, 0x7D2);
        categoryParams.addRule(RelativeLayout.RIGHT_OF, 0x7D1);
      
        categoryText.setLayoutParams(categoryParams);
        categoryText.setTextColor(Color.rgb(92, 90, 90)); //5c5a5a
        categoryText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
        categoryText.setSingleLine();
        categoryText.setId(0x7D3);
        categoryText.setText(detailInfo.catagoryName);
        
        tagText = new TextView(context);
        RelativeLayout.LayoutParams tagParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        tagParams.addRule(RelativeLayout.BELOW, 0x7D3);
        tagParams.addRule(RelativeLayout.RIGHT_OF, 0x7D1);
        
        tagText.setLayoutParams(tagParams);
        tagText.setTextColor(Color.rgb(92, 90, 90)); //5c5a5a
        tagText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
        tagText.setSingleLine();
        tagText.setId(0x7D4);
        String thirdText;
        if(detailInfo.detail_third == null){
            thirdText = "";
        }else{
            thirdText = detailInfo.detail_third;
        }
        // Drops the first three characters of detail_fourth and appends a bar and detail_third;
        // for example "abcdef" with a null detail_third gives "def|". Throws if detail_fourth is
        // null or shorter than three characters.
        String tagValue = (detailInfo.detail_fourth).substring(3) + "|" + thirdText;
        tagText.setText(tagValue);
        
        sizeText = new TextView(context);
        RelativeLayout.LayoutParams sizeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        sizeParams.addRule(RelativeLayout.BELOW, 0x7D4);
        sizeParams.addRule(RelativeLayout.RIGHT_OF, 0x7D1);
      
        sizeText.setLayoutParams(sizeParams);
        sizeText.setTextColor(Color.rgb(92, 90, 90)); //5c5a5a
        sizeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,9);
        sizeText.setSingleLine();
        sizeText.setId(0x7D5);
        sizeText.setText(detailInfo.detail_fourth);
        
        LinearLayout bottomLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        bottomLayoutParams.rightMargin = DeviceUtils.dipToPx(context, 15);
        bottomLayoutParams.bottomMargin = DeviceUtils.dipToPx(context, 17);
        bottomLayout.setLayoutParams(bottomLayoutParams);
        // MATCH_PARENT in the header plus bottom-right gravity pushes the safety icon and score
        // text into the header's bottom-right corner, inside the 15 and 17 dip margins.
        bottomLayout.setGravity(Gravity.BOTTOM|Gravity.RIGHT);
        bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        
        safetyIcon = new ImageView(context);
        LinearLayout.LayoutParams safetyIconParams = new LinearLayout.LayoutParams(DeviceUtils.dipToPx(context, 19),DeviceUtils.dipToPx(context, 20));
        safetyIconParams.rightMargin = DeviceUtils.dipToPx(context, 5);
        safetyIcon.setLayoutParams(safetyIconParams);
        safetyIcon.setBackgroundDrawable(BitmapUtil.loadAssetDrawable("anquanrenzheng.png", context));
        
        scoreText = new TextView(context);
        RelativeLayout.LayoutParams scoreTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        scoreTextParams.rightMargin = DeviceUtils.dipToPx(context, 15);
        scoreTextParams.bottomMargin = DeviceUtils.dipToPx(context, 20);
        scoreText.setLayoutParams(scoreTextParams);
        scoreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
        scoreText.setId(0x7D6);
        scoreText.setText(Messages.scoreLabel);
        
        bottomLayout.addView(safetyIcon);
        bottomLayout.addView(scoreText);
        
        headerLayout = new RelativeLayout(context);
        // The fixed 85 dip height fits the 50 dip icon with its 9 and 16 dip vertical margins.
        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,DeviceUtils.dipToPx(context, 85));
        headerLayout.setLayoutParams(headerParams);
        headerLayout.addView(iconImage);
        headerLayout.addView(nameText);
        headerLayout.addView(categoryText);
        headerLayout.addView(tagText);
        headerLayout.addView(bottomLayout);
        headerLayout.setBackgroundColor(Color.rgb(255, 255, 255)); 
        layout.addView(headerLayout);
        
        
        //如果是积分墙
        if(type == 0){
            LinearLayout integralLayout = new LinearLayout(context);
            LinearLayout.LayoutParams integralLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
            integralLayout.setLayoutParams(integralLayoutParams);
            
            // This padding is in raw pixels, not dip, so the row's inset varies with screen
            // density.
            integralLayout.setPadding(45, 20, 0, 20);
            integralLayout.setBackgroundColor(Color.rgb(231, 231, 231));
            TextView integralText = new TextView(context);
            // Shows the task's score_msg on a gray strip directly under the header.
            integralText.setText(wallInfo.score_msg);
            integralText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
            integralText.setTextColor(Color.rgb(154, 154, 154)); //9a9a9a
            integralLayout.addView(integralText);
            layout.addView(integralLayout);
        }
      
        GalleryView galleryView = new GalleryView(context);
        // The gallery is fixed at 390 by 385 dip whatever the screen width.
        LinearLayout.LayoutParams galleryLayoutParams = new LinearLayout.LayoutParams(DeviceUtils.dipToPx(context, 390),DeviceUtils.dipToPx(context, 385));
        
        galleryView.setLayoutParams(galleryLayoutParams);
        // The gallery gets one page per image, or zero pages when images is null or empty.
        if(images != null && images.size() > 0){
            galleryView.setPageCount(images.size());
        }else{
            galleryView.setPageCount(0);
        }
        if(adapter == null){
            adapter = new WallGalleryAdapter(context, images);
            galleryView.setAdapter(adapter);
        }
        // DotPageListener updates dotViews and currentPage on each page change, so the dot list
        // built below must line up with the gallery pages.
        galleryView.setPageSelectListener(new DotPageListener(this));
        
        LinearLayout galleryPoint = new LinearLayout(context);
        
        LinearLayout.LayoutParams galleryPointParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,DeviceUtils.dipToPx(context, 20));
        galleryPointParams.topMargin = DeviceUtils.dipToPx(context, 10);
        
        galleryPoint.setLayoutParams(galleryPointParams);
        galleryPoint.setOrientation(LinearLayout.HORIZONTAL);
        galleryPoint.setGravity(Gravity.CENTER_HORIZONTAL);
        dotViews = new ArrayList<ImageView>();
        // The first dot starts with the normal bitmap to match currentPage 0, and every later dot
        // with the down bitmap; DotPageListener swaps them as pages change.
        if(images != null && images.size() > 0){
            for(int i = 0; i < images.size(); i++){
                ImageView point = new ImageView(context);
                LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
                pointParams.leftMargin = DeviceUtils.dipToPx(context, 5);
                pointParams.rightMargin = DeviceUtils.dipToPx(context, 5);
                
                point.setLayoutParams(pointParams);
                if(i == 0){
                    point.setImageBitmap(DrawableCache.getPointNormalBitmap(getContext()));
                }else{
                  point.setImageBitmap(DrawableCache.getPointDownBitmap(getContext()));
                }
                
                dotViews.add(point);
                galleryPoint.addView(point);
            }
        }else{
            ImageView point = new ImageView(context);
            LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            pointParams.leftMargin = DeviceUtils.dipToPx(context, 5);
            pointParams.rightMargin = DeviceUtils.dipToPx(context, 5);
            
            point.setLayoutParams(pointParams);
            point.setImageBitmap(DrawableCache.getPointDownBitmap(getContext()));
        }
        
        galleryContainer = new LinearLayout(context);
        LinearLayout.LayoutParams galleryContainerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        galleryContainer.setLayoutParams(galleryContainerParams);
        galleryContainer.setOrientation(LinearLayout.VERTICAL);
        galleryContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        galleryContainer.setPadding(0, DeviceUtils.dipToPx(context, 5), 0, 0);
        galleryContainer.setBackgroundColor(Color.rgb(231, 231, 231)); 
        galleryContainer.addView(galleryView);
        
        galleryContainer.addView(galleryPoint);
        
        layout.addView(galleryContainer);
        // The intro title and intro text share the 19 dip left margin so their left edges line up.
        introTitle = new TextView(context);
        LinearLayout.LayoutParams introTitleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        introTitleParams.topMargin = DeviceUtils.dipToPx(context, 4);
        introTitleParams.leftMargin = DeviceUtils.dipToPx(context, 19);
        introTitleParams.rightMargin = DeviceUtils.dipToPx(context, 50);
        introTitleParams.bottomMargin = DeviceUtils.dipToPx(context, 1);
        introTitle.setLayoutParams(introTitleParams);
        introTitle.setTextColor(Color.rgb(92, 90, 90)); //5C5A5A
        introTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        introTitle.getPaint().setFakeBoldText(true);
        introTitle.setSingleLine();
        introTitle.setText("应用简介");
        LinearLayout jianJieTitle = new LinearLayout(context);
        LinearLayout.LayoutParams jianJieTitleParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        jianJieTitle.setLayoutParams(jianJieTitleParams);
        jianJieTitle.setOrientation(LinearLayout.HORIZONTAL);
        jianJieTitle.setGravity(Gravity.CENTER_VERTICAL);
        jianJieTitle.addView(introTitle);
        //简介内容
        introText = new TextView(context);
        LinearLayout.LayoutParams introTextParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        introTextParams.topMargin = DeviceUtils.dipToPx(context, 6);
        introTextParams.leftMargin = DeviceUtils.dipToPx(context, 19);
        introTextParams.rightMargin = DeviceUtils.dipToPx(context, 27);
        introTextParams.bottomMargin = DeviceUtils.dipToPx(context, 0);
        introText.setLayoutParams(introTextParams);
        introText.setTextColor(Color.rgb(92, 90, 90)); //5C5A5A
        introText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        introText.setText(detailInfo.detail_seventh);
        // Starts collapsed at three lines ending in an ellipsis; ExpandToggleListener switches
        // between this and the full text.
        introText.setLines(3);
        introText.setEllipsize(TruncateAt.valueOf("END"));
        
        
        // Holds the intro title row, the intro text and the expand icon, in that order.
        contentLayout = new LinearLayout(context);
        LinearLayout.LayoutParams contentLayoutParams = new  LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        contentLayout.setLayoutParams(contentLayoutParams);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        
        
        contentLayout.addView(jianJieTitle);
        
        
        //展开图标
        expandIcon = new ImageView(context);
        // zhankai.png marks the collapsed state; ExpandToggleListener shows shouqi.png while
        // expanded.
        expandIcon.setBackgroundDrawable(BitmapUtil.loadAssetDrawable("zhankai.png", context));
        
        LinearLayout.LayoutParams expandIconParams = new LinearLayout.LayoutParams(DeviceUtils.dipToPx(context, 20),DeviceUtils.dipToPx(context, 15));
        expandIconParams.gravity = Gravity.RIGHT;
        expandIconParams.topMargin = DeviceUtils.dipToPx(context, 0);
        expandIconParams.bottomMargin = DeviceUtils.dipToPx(context, 10);
        expandIconParams.rightMargin = DeviceUtils.dipToPx(context, 15);
        expandIcon.setLayoutParams(expandIconParams);
        expandIcon.setOnClickListener(new ExpandToggleListener(this, context));
        // The expand icon goes after the text and is right-aligned by its own gravity, so it sits
        // under the last visible line.
        contentLayout.addView(introText);
        contentLayout.addView(expandIcon);
        
        
        LinearLayout line = new LinearLayout(context);
        line.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
        // An empty WRAP_CONTENT layout takes its minimum height from its background, so line.png
        // sets the divider's height.
        line.setBackgroundDrawable(BitmapUtil.loadAssetDrawable("line.png", context));
        layout.addView(line);
        layout.addView(contentLayout);
        
        // The related section is built on every call but is added to the column only when there
        // are tasks to list.
        LinearLayout adDownloadSection = new LinearLayout(context);
        adDownloadSection.setLayoutParams(new  LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
        adDownloadSection.setOrientation(LinearLayout.VERTICAL);
        adDownloadSection.setBackgroundColor(Color.rgb(231, 231, 231)); 
        
        TextView relatedTitle = new TextView(context);
        LinearLayout.LayoutParams relatedTitleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        relatedTitleParams.leftMargin = DeviceUtils.dipToPx(context, 15);
       
        relatedTitle.setLayoutParams(relatedTitleParams);
        // The one-argument setTextSize uses scaled pixels, unlike the dip sizes used elsewhere in
        // this view.
        relatedTitle.setTextSize(15);
        
        relatedTitle.setText(Messages.relatedTitle);
        relatedTitle.setTextColor(Color.BLACK); 
        
        LinearLayout relatedLayout = new LinearLayout(context);
        LinearLayout.LayoutParams relatedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        relatedLayoutParams.topMargin = DeviceUtils.dipToPx(context, 5);
        relatedLayoutParams.bottomMargin = DeviceUtils.dipToPx(context, 15);
        relatedLayout.setLayoutParams(relatedLayoutParams);
        // The related title is shown whenever wallInfos is non-empty, even if the list holds only
        // the current task.
        if(wallInfos != null && wallInfos.size() > 0){
            // Shows at most four other tasks: the loop stops at index 4, or at index 5 once the
            // current task has been skipped. For example, six tasks with the current one at index
            // 2 show indices 0, 1, 3 and 4; seven tasks with the current one at index 6 show
            // indices 0 to 3.
            int size = 4;
            for(int i = 0;i < wallInfos.size();i++){
                AdTask tempWallInfo = (AdTask)wallInfos.get(i);
                // The id comparison runs before the limit check, so a current task at index 4
                // still raises the limit and the loop ends at index 5.
                if(tempWallInfo.id.equals(wallInfo.id)){
                  size = 5;
                  continue;
                }
                if(i == size){
                  break;
                }
                LinearLayout relatedItem = new LinearLayout(context);
                LinearLayout.LayoutParams relatedItemParams =  new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
                relatedItem.setLayoutParams(relatedItemParams);
                // Set after setLayoutParams, but on the same params object, so each item still
                // gets weight 1 and the items split the row evenly.
                relatedItemParams.weight = 1;
                relatedItem.setOrientation(LinearLayout.VERTICAL);
                relatedItem.setGravity(Gravity.CENTER_HORIZONTAL);
                
                ImageView relatedIcon = new ImageView(context);
                LinearLayout.LayoutParams relatedIconParams = new LinearLayout.LayoutParams(DeviceUtils.dipToPx(context, 50),DeviceUtils.dipToPx(context, 50));
               
                relatedIcon.setLayoutParams(relatedIconParams);
                BitmapManager.INSTANCE.displayImage(context,((AdTask)wallInfos.get(i)).generalInfo.wall_icon_Url, relatedIcon, 100, 100);
                
                TextView relatedName = new TextView(context);
                LinearLayout.LayoutParams relatedNameParams = new LinearLayout.LayoutParams(DeviceUtils.dipToPx(context, 50),LayoutParams.WRAP_CONTENT);
                relatedName.setLayoutParams(relatedNameParams);
                
                relatedName.setTextColor(Color.rgb(92, 90, 90)); //5c5a5a
                relatedName.setTextSize(12);
             
                relatedName.setText(((AdTask)wallInfos.get(i)).title);
                relatedName.setSingleLine();
                relatedName.setEllipsize(TruncateAt.valueOf("END"));
              
                relatedItem.addView(relatedIcon);
                relatedItem.addView(relatedName);
                relatedLayout.addView(relatedItem);
                final AdTask info = (AdTask)wallInfos.get(i);
                
                // Tapping an item starts DTActivity for that task, passing the full list and the
                // ad type; see WallItemClickListener.
                relatedItem.setOnClickListener(new WallItemClickListener(this, info, wallInfos, type, context));
                
            }
            
            adDownloadSection.addView(relatedTitle);
            adDownloadSection.addView(relatedLayout);
            layout.addView(adDownloadSection);
        }
       
        bottomBar = new RelativeLayout(context);
        RelativeLayout.LayoutParams bottomBarParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,DeviceUtils.dipToPx(context, 40));
        bottomBar.setLayoutParams(bottomBarParams);
        layout.addView(bottomBar);
        
        
        // The whole column goes in as the ScrollView's single child, which is the only child a
        // ScrollView accepts.
        this.addView(layout);
        
        
        
}
    
    /**
     * Builds and returns the download bar, also storing it in downloadContainer and its label in
     * downloadButtonText. Its FrameLayout params with bottom gravity mean the caller adds it to a
     * FrameLayout; this view never adds it. Each call builds a new bar and a new click listener.
     */
    public RelativeLayout createDownloadButton(){
        downloadButtonText = new TextView(context);
        LinearLayout.LayoutParams downloadButtonTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        downloadButtonTextParams.leftMargin = DeviceUtils.dipToPx(context, 5);
        downloadButtonText.setLayoutParams(downloadButtonTextParams);
        downloadButtonText.setTextSize(15);
        // Type 0 starts with black text, but when adCount is 0 and the task is not in state 3, the
        // label is turned white further down.
        if(adType == 0){
            downloadButtonText.setTextColor(Color.BLACK);
        }else{
            downloadButtonText.setTextColor(Color.WHITE);
        }
        
        if(wallInfo.state == 3){
            downloadButtonText.setText(Messages.openText);
        }else{
            downloadButtonText.setText(Messages.downloadText);
        }
        
        ImageView downloadIcon = new ImageView(context);
        LinearLayout.LayoutParams downloadIconParams = new LinearLayout.LayoutParams(DeviceUtils.dipToPx(context, 16),DeviceUtils.dipToPx(context, 16));
        downloadIconParams.topMargin = DeviceUtils.dipToPx(context, 10);
        downloadIconParams.bottomMargin = DeviceUtils.dipToPx(context, 10);
        downloadIcon.setLayoutParams(downloadIconParams);
        // Only type 1 uses xiazai.png; every other type, 0 included, uses download02.png.
        if(adType == 1){
            downloadIcon.setBackgroundDrawable(BitmapUtil.loadAssetDrawable("xiazai.png", context));
        }else{
            downloadIcon.setBackgroundDrawable(BitmapUtil.loadAssetDrawable("download02.png", context));
        }
        LinearLayout buttonLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(DeviceUtils.dipToPx(context, 176),DeviceUtils.dipToPx(context, 31));
        buttonLayoutParams.topMargin = DeviceUtils.dipToPx(context, 10);
        buttonLayoutParams.bottomMargin = DeviceUtils.dipToPx(context, 10);
        buttonLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        
        buttonLayout.setLayoutParams(buttonLayoutParams);
        buttonLayout.setGravity(Gravity.CENTER);
        
        buttonLayout.addView(downloadIcon);
        buttonLayout.addView(downloadButtonText);
        
        downloadContainer = new RelativeLayout(context);
        // The container spans the width with a black background, and the 176 by 31 dip button sits
        // centered inside it with 10 dip above and below.
        FrameLayout.LayoutParams downloadContainerParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,Gravity.BOTTOM);
        downloadContainer.setLayoutParams(downloadContainerParams);
        downloadContainer.setBackgroundColor(Color.BLACK);
        downloadContainer.addView(buttonLayout);
        
        switch(adType){
            case 0 : buttonLayout.setBackgroundColor(Color.rgb(59, 228, 189));break;//3be4bd
            default : buttonLayout.setBackgroundColor(Color.rgb(0, 128, 255)); break;//0080ff
        }
        if(AdConfig.adCount == 0){
		    if (wallInfo.state == 3) {
		    	downloadButtonText.setText(Messages.signInText);
		    } else {
		    	// Here the detail's isDownload flag decides, unlike the sign-mode branches below,
		    	// which read the task's own isDownload.
		    	if(detailInfo.isDownload == 1 && wallInfo.page_type == 0){
		    		downloadButtonText.setText(Messages.continueText);
		    	}else{
		    	    downloadButtonText.setText(Messages.receiveText);
		    	}
		    	
		    	downloadButtonText.setTextColor(Color.WHITE);
		    }
		    
        }else{
            if(AdConfig.signMode == 0){
            	
                // In state 3, an isDownload of 0 or -1 keeps signInText; any other value shows
                // "签到" once adCount + 1 reaches it. Example: adCount 2 with isDownload 3 gives
                // "签到", while isDownload 4 gives signInText.
                switch(wallInfo.state){
                    case 3:
                        if(wallInfo.isDownload == 0 || wallInfo.isDownload == -1){
                            downloadButtonText.setText(Messages.signInText);
                        }else{
                        	if((AdConfig.adCount + 1) >= wallInfo.isDownload){
                        		downloadButtonText.setText("签到");
                        	}else{
                        		downloadButtonText.setText(Messages.signInText);
                        	}
                        }
                    break;
                    // Outside state 3, isDownload 0 shows receiveText and -1 always shows
                    // continueText; other values use the same adCount + 1 threshold, so adCount 2
                    // with isDownload 3 gives "签到" and isDownload 4 gives continueText.
                    default :switch(wallInfo.isDownload){
                        case 0:
                            downloadButtonText.setText(Messages.receiveText);
                        break;
                        default:;
                            if(AdConfig.adCount + 1 >= wallInfo.isDownload && wallInfo.isDownload != -1){
                                downloadButtonText.setText("签到");
                            }else{
                                downloadButtonText.setText(Messages.continueText);
                            }
                        
                    }
                    break;
                }
            }else{
                // Other sign modes show adCount + 1 - isDownload as a count, e.g. adCount 4 and
                // isDownload 2 give "可签到3次"; the number is zero or negative when isDownload is
                // adCount + 1 or more.
                downloadButtonText.setText("可签到"+ (AdConfig.adCount + 1 - wallInfo.isDownload) + "次");
            }
        }
        // Only the button reacts to clicks, not the black container around it.
        buttonLayout.setOnClickListener(new DownloadClickListener(this));
        return downloadContainer;
    }
    
    
  //横向滑动多于纵向时不拦截，交给子视图处理
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev){
        int action = ev.getAction();
        float x = 0;
        float y = 0;
        float dx = 0;
        float dy = 0;
        switch(action){
            case MotionEvent.ACTION_DOWN:
                // Reset on each new gesture so movement from earlier swipes does not count.
                totalDy = 0;
                totalDx = 0;
                lastX = ev.getX();
                lastY = ev.getY();
            break;
            case MotionEvent.ACTION_MOVE:
                x = ev.getX();
                y = ev.getY();
                dx = Math.abs(x - lastX);
                dy = Math.abs(y - lastY);
                // The totals sum absolute steps, so back-and-forth motion adds up. Example: steps
                // of (dx 5, dy 2) and then (dx 3, dy 4) give totals of 8 and 6, so the event is
                // left to the children.
                totalDy += dy;
                totalDx += dx;
                lastX = x;
                lastY = y;
                if(totalDx > totalDy){
                    return false;
                }
            break;
        }
        // Other cases defer to ScrollView, which decides for itself whether a vertical drag has
        // begun; once it intercepts, the rest of that gesture no longer passes through here.
        return super.onInterceptTouchEvent(ev);
    }
}
