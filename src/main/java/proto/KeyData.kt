package proto

import com.google.crypto.tink.shaded.protobuf.ByteString

/** A key data message: the key's type URL, serialised key and key material type. */
class KeyData private constructor() {
    @JvmField
    var typeUrl = ""

    @JvmField
    var value: ByteString? = null

    @JvmField
    var keyMaterialType: Any? = null

    /** Message builder writing into [v]; a() builds it. c() readies a write: nothing to do, as each builder builds once. */
    class Builder {
        @JvmField
        val v = KeyData()

        fun c() {
        }

        fun a(): KeyData = v
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()

        @JvmStatic
        fun setTypeUrl(data: KeyData, typeUrl: String) {
            data.typeUrl = typeUrl
        }

        @JvmStatic
        fun setValue(data: KeyData, value: ByteString) {
            data.value = value
        }

        @JvmStatic
        fun setKeyMaterialType(data: KeyData, type: Any?) {
            data.keyMaterialType = type
        }
    }
}
