package inject

object ClaimSupplier {
    /** A provider that makes [source]'s instance once (from a [Provider] or a [Factory]) and then keeps it. */
    @JvmStatic
    fun wrap(source: Any): Provider = object : Provider {
        private val instance by lazy { if (source is Factory) source.wrapResult() else (source as Provider).get() }

        override fun get(): Any? = instance
    }
}
