/*
 * A RelativeLayout container in the DRView family that hands its data out to named children and
 * paints an optional remote background image. setData splits a map among the child views by name,
 * then runs this view's own "loadscript" action. The background is fetched lazily: the first draw
 * with an image URL asks the loader's bridge for it, onSuccess stores the bitmap and invalidates,
 * and the next draw paints it. A new style drops the bitmap and the request flag, so the new URL
 * is fetched.
 */
package com.cyrevan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralnevio.v4.action.ActionContext;
import com.ralnevio.v4.engine.ViewActionBase;
import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.util.Bounds;
import com.ralnevio.v4.util.CommonUtils;
import com.cyrevan.http.LoadCallback;
import com.cyrevan.view.assist.ViewAttributes;

import java.util.Map;

public class DRSimpleView extends RelativeLayout implements LoadCallback, DRView {

    private static final String TAG = DRSimpleView.class.getCanonicalName();

    private Bitmap image = null;
    /**
     * Set once the image request has gone out, so repeated draws before the callback do not issue
     * more requests.
     */
    private boolean loadRequested = false;
    private Bounds bounds = new Bounds();
    private Map params = null;
    private ViewActionBase loader = null;
    private Object data = null;
    private ViewAttributes style = null;
    private String name = null;

    public DRSimpleView(final Context context) {
        super(context);
    }

    @Override
    public final void loadScript() {
        if (params == null)
            return;
        ActionContext action = (ActionContext) params.get("loadscript");
        if (action != null) {
            action.reset();
        }
    }

    @Override
    public void onSuccess(int statusCode, String datatype,
                          Object val) {
        // Only a 200 response carrying a Bitmap is kept; any other result leaves the view without
        // a background image.
        if (statusCode == 200 && val!=null && val instanceof Bitmap) {
            image = (Bitmap) val;
            invalidate();
        }
    }

    @Override
    public void onError(int statusCode, Throwable error) {
        Logger.error(TAG, "DRSimpleView request image failure:" + error);
    }

    @Override
    public final void setLoader(final ViewActionBase loader) {
        this.loader = loader;
    }

    @Override
    public final void setBounds(final Bounds bounds) {
        this.bounds = bounds;
        CommonUtils.setBounds(this,bounds);
        CommonUtils.updateLayout((DRView) this);
    }

    @Override
    public final void setStyle(final ViewAttributes Style) {
        if (this.style == null || Style == null || !(this.style.equals(Style))) {
            this.style = Style;
            // Clearing the cached bitmap and the request flag makes onDraw load the new style's
            // background URL.
            image = null;
            loadRequested = false;
            CommonUtils.applyStyle(this, Style);
        }
    }

    @Override
    public final void setData(final Object data) {
        if (this.data == null || data == null || !(this.data.equals(data))) {
            this.data = data;
            // Only a map is handed out to children; other data is still stored and still triggers
            // loadScript.
            if(data instanceof Map) {
                Map dataMap = (Map) data;
                for (int i = 0;i < getChildCount();i++) {
                    // Every child must implement DRView, or this cast throws ClassCastException.
                    DRView wv = (DRView)getChildAt(i);
                    if (wv.getName() != null) {
                        Object cv = dataMap.get(wv.getName());
                        // A child whose name has no entry, or a null entry, keeps its current
                        // data.
                        if(cv != null) {
                            wv.setData(cv);
                            wv.loadScript();
                        }
                    }
                    // A child named "*" receives the whole map; if the map also has a "*" key,
                    // that child first gets that value and then the map.
                    if ("*".equals(wv.getName())) {
                        wv.setData(dataMap);
                        wv.loadScript();
                    }
                }
            }
            this.loadScript();
        }
    }

    @Override
    public final void setName(final String name) {
        this.name = name;
    }

    @Override
    public final void setParams(final Map params) {
        this.params = params;
    }

    @Override
    public final Object getData() {
        return data;
    }

    @Override
    public final void applyBounds(){
        CommonUtils.applyBounds((View) this);
    }

    @Override
    public final ViewAttributes getStyle() {
        return style;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final ViewActionBase getLoader() {
        return loader;
    }

    @Override
    public final Map getParams() {
        return params;
    }

    @Override
    public final Bounds getBounds() {
        return bounds;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // onDraw needs a non-null style, so setStyle must run before the first draw; with no image
        // URL the default RelativeLayout drawing is used.
        if (this.style.getBackground() == null || TextUtils.isEmpty(this.style.getBackground().getImageUrl()))
        {
            super.onDraw(canvas);
            return;
        }

        try
        {
            if (image == null)
            {
                if (!loadRequested)
                {
                    this.loader.getBridge().loadImage(this.style.getBackground().getImageUrl(), this);
                    loadRequested = true;
                }
                // While the image is pending, the default drawing is skipped as well.
                return;
            }
            // The image is drawn over the whole canvas, from (0,0) to the canvas width and height.
            CommonUtils.drawBackground(style.getBackground(),canvas, new Bounds(0, 0, canvas.getWidth(), canvas.getHeight()), image);
        }
        catch (Exception e)
        {
            Logger.error(TAG, "" + e);
        }
    }

}
