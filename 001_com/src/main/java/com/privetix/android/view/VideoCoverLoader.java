/*
 * Started on its own thread by bindData; requests the item's big image with picOptions and hands
 * the result to CoverLoadListener.
 */
package com.privetix.android.view;

class VideoCoverLoader implements Runnable{
	
	final GridVideoItemView view;
	
	VideoCoverLoader(GridVideoItemView view){
		this.view = view;
	}

	@Override
	public void run() {
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(view.videoInfo.big,
				view.picOptions, new CoverLoadListener(this));
	}

}
