// Stand-in for Cashfree's listener for the payment configuration call.
package com.cashfree.pg.core.hidden.network;

import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.core.hidden.network.response.models.ConfigResponse;

public interface IConfigResponseListener {
    void onSuccess(ConfigResponse response);

    void onFailure(CFErrorResponse response);
}
