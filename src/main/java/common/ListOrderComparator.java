package common;

import com.cashfree.pg.core.api.utils.CFUPIApp;

import java.util.Comparator;
import java.util.List;

/**
 * Orders UPI apps by where their ids stand in a list given reversed: a higher index comes first,
 * and apps not in the list (index -1) go last. Kind 3 takes the preferred app ids, kind 4 the
 * stored "upi_list"; both use this rule.
 */
public final class ListOrderComparator implements Comparator<CFUPIApp>
{
    public final int kind;
    public final List order;

    public ListOrderComparator(int kind, List order)
    {
        this.kind = kind;
        this.order = order;
    }

    @Override // java.util.Comparator
    public int compare(CFUPIApp first, CFUPIApp second)
    {
        return Integer.compare(order.indexOf(second.getAppId()), order.indexOf(first.getAppId()));
    }
}
