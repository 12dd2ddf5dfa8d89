/*
 * Holds AppOffer nodes in a TreeMap keyed by name, so iteration over keys and values runs in
 * ascending name order. Callers add, look up and remove offers by name, and push one OfferCallback
 * through every node's forEachItem or through a single named node.
 */
package com.privetix.wall.offer;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class AppOfferSet {
    private final Map offers = new TreeMap();

    public AppOffer getOffer(String name) {
        return (AppOffer) offers.get(name);
    }

    public void clear() {
        offers.clear();
    }

    public void addOffer(AppOffer appoffer) {
        // Adding an offer whose name is already stored replaces the earlier one, so the set never
        // holds two offers with one name.
        offers.put(appoffer.getName(), appoffer);
    }

    public void accept(OfferVisitor offervisitor) {
        offervisitor.visit(this);
    }

    public void forEachOffer(OfferCallback offercallback) {
        // The loop body is empty; forEachItem runs in the update clause, once per stored offer, in
        // name order.
        for (Iterator iterator = offers.values().iterator(); iterator.hasNext(); ((AppOffer) iterator
                .next()).forEachItem(offercallback))
            ;
    }

    public void applyToOffer(String name, OfferCallback offercallback) {
        AppOffer appoffer = getOffer(name);
        if (appoffer != null) {
            appoffer.forEachItem(offercallback);
        }
    }

    public Iterator keyIterator() {
        return offers.keySet().iterator();
    }

    public void removeOffer(AppOffer appoffer) {
        // Removal goes by name, so it drops whichever offer currently holds that name, even if it
        // is a different instance.
        offers.remove(appoffer.getName());
    }

    /**
     * Walks the live values view exactly as forEachOffer does.
     */
    public void forEachOfferCopy(OfferCallback offercallback) {
        for (Iterator iterator = offers.values().iterator(); iterator.hasNext(); ((AppOffer) iterator
                .next()).forEachItem(offercallback))
            ;
    }

    public int size() {
        return offers.size();
    }
}
