/*
 * Declares a node in a tree of offers. Each node has a parent and indexed children, gives
 * per-index strings such as label, icon, URL and package name, and takes listeners, visitors and
 * callbacks that walk its items. In the code shown, AppOfferSet keys nodes by getName and calls
 * forEachItem on each of them, and LeafOffer passes its callback to its child node's forEachItem.
 */
package com.privetix.wall.offer;

public interface AppOffer extends Item {
	public abstract int getType();

	public abstract OfferItem findItem(String s, String s1);

	public abstract String getLabel(int i);

	public abstract void setListener(int i, OfferListener offerlistener);

	public abstract void addChild(AppOffer appoffer);

	public abstract void addListener(OfferListener offerlistener);

	public abstract void applyInfo(OfferInfo offerinfo);

	public abstract void accept(ItemVisitor itemvisitor);

	/**
	 * AppOfferSet calls this for every stored node, and LeafOffer calls it on its child node, so
	 * most callback traversal enters here.
	 */
	public abstract void forEachItem(OfferCallback offercallback);

	public abstract void visitItem(String s, String s1, ItemVisitor itemvisitor);

	public abstract void forEachFiltered(boolean flag, boolean flag1,
			boolean flag2, boolean flag3, OfferCallback offercallback);

	public abstract boolean matches(OfferCondition offercondition);

	public abstract int getCount(int i);

	public abstract OfferCondition findEntry(String s, String s1);

	/**
	 * AppOfferSet uses this as its TreeMap key. Two nodes with the same name replace each other
	 * there, and a null name makes TreeMap.put throw NullPointerException.
	 */
	public abstract String getName();

	public abstract void removeListener(OfferListener offerlistener);

	public abstract void acceptVisitor(ItemVisitor itemvisitor);

	public abstract void applyToChildren(OfferCallback offercallback);

	public abstract void visitEntry(String s, String s1, ItemVisitor itemvisitor);

	public abstract boolean removeChild(AppOffer appoffer);

	public abstract String getTitle();

	public abstract String getIcon(int i);

	public abstract void addOnceListener(OfferListener offerlistener);

	public abstract boolean containsChild(AppOffer appoffer);

	public abstract int getSize();

	public abstract String getDescription(int i);

	public abstract void clearListener(OfferListener offerlistener);

	public abstract AppOffer getParent();

	public abstract String getUrl(int i);

	public abstract String getPackageName(int i);

	public abstract String getExtra(int i);

	public abstract AppOffer getChild(int i);
}
