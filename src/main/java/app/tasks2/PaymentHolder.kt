package app.tasks2

import com.cashfree.pg.ui.hidden.checkout.CFPaymentResultFragment

/** Holds the payment result screen that a verified payment closes. */
class PaymentHolder(@JvmField val paymentResultFragment: CFPaymentResultFragment)
