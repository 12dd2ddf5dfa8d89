/*
 * Serializable holder for a page's title, URL and tag list, read through getters. getTags returns
 * the stored list itself, so a caller's changes reach this object.
 */
package com.ralnevio.v4.download;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PageData implements Serializable {
	private static final long serialVersionUID = 0;
    private ArrayList<String> tags; 
    private String title;
    private String url;
    
    public String getTitle() {
        return title;
    }
    
    public String getUrl() {
        return url;
    }
    
    public List<String> getTags() {
        return tags;
    }
}
