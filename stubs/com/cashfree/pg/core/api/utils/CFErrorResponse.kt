// Stand-in for the payment SDK's error response.
package com.cashfree.pg.core.api.utils

class CFErrorResponse(@JvmField val message: String?)
