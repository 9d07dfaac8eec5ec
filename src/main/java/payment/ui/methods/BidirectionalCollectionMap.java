/*
 * Keeps a HashMap whose behaviour the constructor fixes once. The no-argument form indexes each
 * stored value, or each element of a Collection value, back to its key in reverseMap. The View
 * form is an ordinary map filled with two analytics entries. Every override switches on mode, so
 * the index changes only in mode 1, and putAll and clone go through put so the index stays in
 * step.
 */
package payment.ui.methods;

import android.view.View;

import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

// Mode 1 keeps a reverse index from each value (or collection element) to its key;
// mode 0 is a plain map holding the analytics parameters of a selected option view.
public final class BidirectionalCollectionMap extends HashMap {
    /**
     * Fixed by the constructor: 1 for the no-argument form, 0 for the View form.
     */
    public final int mode;
    /**
     * Holds the element-to-key HashMap in mode 1 and the clicked View in mode 0, so it may only be
     * cast to HashMap when mode is 1.
     */
    public final Object reverseMap;

    public BidirectionalCollectionMap() {
        this.mode = 1;
        this.reverseMap = new HashMap();
    }

    @Override
    public void clear() {
        switch (this.mode) {
            case 1:
                super.clear();
                ((HashMap) this.reverseMap).clear();
                return;
            default:
                super.clear();
                return;
        }
    }

    @Override
    public Object clone() {
        switch (this.mode) {
            case 1:
                // A fresh instance gets its own index rebuilt by putAll, because the shallow
                // super.clone() would share this map's reverseMap.
                BidirectionalCollectionMap bidirectionalCollectionMap = new BidirectionalCollectionMap();
                bidirectionalCollectionMap.putAll((Map) super.clone());
                return bidirectionalCollectionMap;
            default:
                return super.clone();
        }
    }

    @Override
    public Object put(Object key, Object value) {
        switch (this.mode) {
            case 1:
                // Each element of a Collection value points back to the key, while the collection
                // itself is not indexed. When an element appears under two keys, the last put
                // wins. The key's old value leaves the index first, where it still points here.
                HashMap hashMap = (HashMap) this.reverseMap;
                // remove(element, key) drops an index entry only while it still points at this
                // key, so an element that a later put moved to another key keeps that link; for
                // example put("a", [x, y]), put("b", [y]), put("a", [z]) leaves x unindexed, y
                // mapped to "b" and z to "a".
                Object old = get(key);
                for (Object element : old instanceof Collection ? (Collection<Object>) old : Collections.singleton(old)) {
                    hashMap.remove(element, key);
                }
                if (value instanceof Collection) {
                    Collection<Object> collection = (Collection) value;
                    for (Object element : collection) {
                        hashMap.put(element, key);
                    }
                    return super.put(key, collection);
                }
                hashMap.put(value, key);
                return super.put(key, value);
            default:
                return super.put(key, value);
        }
    }

    @Override
    public void putAll(Map map) {
        switch (this.mode) {
            case 1:
                // Routing each entry through put updates the index one entry at a time.
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    put(entry.getKey(), entry.getValue());
                }
                return;
            default:
                super.putAll(map);
                return;
        }
    }

    public BidirectionalCollectionMap(View view) {
        this.mode = 0;
        this.reverseMap = view;
        // mode is already 0 here, so both puts take the plain branch; the view's tag must be a
        // PaymentOption or the cast throws.
        put("payment_mode", PaymentMode.WALLET.name());
        put("payment_method", ((PaymentOption) view.getTag()).getDisplay());
    }

    @Override
    public Object remove(Object key) {
        switch (this.mode) {
            case 1:
                Object objRemove = super.remove(key);
                HashMap hashMap = (HashMap) this.reverseMap;
                // Unlike put, each element's index entry is removed by element alone, whatever key
                // it now points to.
                if (objRemove instanceof Collection) {
                    Collection collection = (Collection) objRemove;
                    for (Object element : collection) {
                        hashMap.remove(element);
                    }
                } else {
                    hashMap.remove(objRemove);
                }
                return objRemove;
            default:
                return super.remove(key);
        }
    }
}
