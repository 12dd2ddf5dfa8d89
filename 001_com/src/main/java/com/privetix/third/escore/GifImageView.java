/*
 * ImageView that can draw an animated GIF by decoding the stream into a Movie. When isGif is false
 * it behaves as a plain ImageView and uses the drawable set on it.
 */
package com.privetix.third.escore;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.widget.ImageView;

import java.io.InputStream;

public class GifImageView extends ImageView{
    private Movie movie;
    private long startTime;
    private Boolean isGif;
    ImageView iv1 = null;
	
    public GifImageView(Context context, InputStream gifInStream,Boolean isGif) {
    	super(context);
    	this.isGif = isGif;
    	// The stream is decoded only for GIFs; otherwise movie stays null and the caller sets a
    	// drawable.
    	if(isGif)
    		movie = Movie.decodeStream(gifInStream);
    }
    @Override
    protected void onDetachedFromWindow() {
        // Dropping the movie after detach makes any later onDraw skip the GIF branch and draw
        // nothing.
        if (movie != null) {
            movie = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
    	if(isGif){
    		//作为GIF显示
	        long now = SystemClock.uptimeMillis();	
	        // startTime of 0 marks the first frame, so playback starts from the first draw and not
	        // from construction.
	        if(startTime==0){
	            startTime=now;
	        }
	
	        if(movie!=null){
	        	int duration=movie.duration();
	            // Movies that report no duration are looped as if they were 1000 ms long, which
	            // also avoids a modulo by zero.
	            if(duration==0){
	                duration=1000;
	            }
	            // Example: with duration 800 and 2000 ms since the first frame, the frame shown is
	            // at 400 ms.
	            int relTime=(int)((now-startTime)%duration);
	            movie.setTime(relTime);
	            movie.draw(canvas, 0, 0);
	            // Invalidating on every draw keeps the view redrawing, which is what drives the
	            // animation.
	            invalidate();
	        }
    	}else{
    		super.onDraw(canvas);//作为普通ImageView显示
    	}
    }
    
    @Override
    public void setImageDrawable(Drawable drawable){    
    	super.setImageDrawable(drawable);		
    }
}
