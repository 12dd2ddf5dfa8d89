/*
 * Flattens a map of named groups into the rows of a PullRefreshListView: each key gives a header
 * row followed by copies of its item maps. Every row is tagged with a view type and its group
 * name, and getView uses these to pick or build the row's view.
 */
package com.cyrevan.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralnevio.v4.engine.DREngine;
import com.ralnevio.v4.util.Bounds;
import com.ralnevio.v4.ui.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class GroupedAdapter extends BaseAdapter {
	private List items;
	// 视图类型数：每组标题使用偶数type，组内条目共用其后的奇数type
	private int itemTypeCount = 0;
	private PullRefreshListView listView;
	

	public GroupedAdapter(PullRefreshListView listView, Map data) {
		this.listView = listView;
		items = new ArrayList();
		buildItems(data);
	}

	@SuppressWarnings("rawtypes")
	private void buildItems(Map data) {
		// 遍历data，每个key生成一个标题项，再把对应集合中的每一项复制后放进item集合中
		int type = 0;
		// Group order follows the key iteration order of the given map. Example: key A with two
		// items and key B with one give rows A(0), item(1), item(1), B(2), item(3), and four view
		// types.
		for (Iterator iterator = data.keySet().iterator(); iterator.hasNext();) {
			String line1 = (String) iterator.next();
			Map item1 = new HashMap();
			item1.put("type", type++);
			item1.put("name", line1);
			items.add(item1);

			List items = (ArrayList) data.get(line1);
			for (int j = 0; j < items.size(); j++) {
				// Each item map is copied, so adding type and name does not change the caller's
				// maps.
				Map line2 = new HashMap((Map) items.get(j));
				line2.put("type", type);
				line2.put("name", line1);
				this.items.add(line2);
			}
			type++;
		}
		itemTypeCount = type;
	}

	public void refresh() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public int getItemViewType(int position) {
		Map map = (Map)items.get(position);
		return Integer.parseInt(map.get("type").toString());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map line = (Map) items.get(position);
		// 对视图的创建
		if (convertView != null) {// 使用原有的视图
			// A recycled row gets new data only while the list is not at its top, and its size is
			// recomputed only when its whole-pixel width differs from the list's.
			if(!listView.atTop)((DRView)convertView).setData(line);
			if((int)((DRView)convertView).getBounds().width!=(int)listView.getBounds().width){
				Bounds b_ = CommonUtils.computeBounds(listView.getBounds(), ((DRView)convertView).getStyle().getWidth(),((DRView)convertView).getStyle().getHeight());
				((DRView)convertView).setBounds(b_);
				CommonUtils.relayout(convertView);
			}
		} else {// 创建新更新的视图
			int type = getItemViewType(position);
			String key = line.get("name").toString();
			// Header rows reuse the view registered under the group name. Item rows get a new view
			// built from that name with a copy of the list's bounds.
			if(type%2==0){
				convertView = (View) listView.getHeaderViews().get(key);
			}else{
				convertView = ((DREngine)listView.getLoader()).getViewManager().createView(key, Bounds.copy(listView.getBounds()));
			}
			CommonUtils.relayout(convertView);
			((DRView) convertView).setData(line);
		}
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return itemTypeCount;
	}

}
