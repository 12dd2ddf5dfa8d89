/*
 * Leaf entity that answers visitor dispatch with visitLeaf and forwards forEachChild to its
 * optional child node's forEachItem.
 */
package com.privetix.wall.offer;

public class LeafOffer extends BaseOffer implements OfferItem {
	public AppOffer child;

	public LeafOffer() {
	}

	public LeafOffer(int id, String title, String url) {
		super(id, title, url);
	}

	@Override
	public void acceptTarget(OfferTarget offertarget, ItemVisitor itemvisitor) {
		itemvisitor.visitLeaf(offertarget, this);
	}

	@Override
	public void forEachChild(OfferCallback offercallback) {
		// With no child set, the callback is never invoked.
		if (child != null) {
			child.forEachItem(offercallback);
		}
	}
}
