package app.checkout

/** The payment [options] the server offered. */
class PaymentOptionsResult(@JvmField val options: List<*>)
