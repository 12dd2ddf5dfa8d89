/*
 * Base for offer entities that keep an id, title, URL and an arbitrary value in public fields.
 * getTitle and getUrl ignore their AppOffer argument, and accept passes visitor dispatch on to the
 * subclass's acceptTarget.
 */
package com.privetix.wall.offer;

public abstract class BaseOffer implements Entity {

	private static final int DEFAULT_TYPE = 5;
	public int id;
	public String title;
	public String url;
	public Object value;

	protected BaseOffer() {
	}

	protected BaseOffer(int id, String title, String url) {
		this.id = id;
		this.title = title;
		this.url = url;
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public String getTitle(AppOffer appoffer) {
		return title;
	}

	@Override
	public void accept(AppOffer appoffer, ItemVisitor itemvisitor) {
		// Throws ClassCastException if the given node is not also an OfferTarget.
		acceptTarget((OfferTarget) appoffer, itemvisitor);
	}

	public abstract void acceptTarget(OfferTarget offertarget,
			ItemVisitor itemvisitor);

	@Override
	public void setValue(Object obj) {
		value = obj;
	}

	@Override
	public String getUrl(AppOffer appoffer) {
		return url;
	}

	@Override
	public Object getValue() {
		return value;
	}
}
