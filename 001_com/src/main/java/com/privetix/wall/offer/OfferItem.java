package com.privetix.wall.offer;

/**
 * Adds no methods of its own beyond Entity.
 */
public interface OfferItem extends Entity {
	// no methods
}
