package tinkproto

import com.google.crypto.tink.proto.OutputPrefixType
import com.google.crypto.tink.shaded.protobuf.ByteString

/** A key template message: the key type URL, its serialised format and the output prefix. */
class KeyTemplate private constructor() {
    @JvmField
    var typeUrl = ""

    @JvmField
    var value: ByteString? = null

    @JvmField
    var outputPrefixType = OutputPrefixType.TINK

    /** Message builder: c() before each write, a() to build; [v] is the message being written. */
    class Builder {
        @JvmField
        var v = KeyTemplate()
        private var built = false

        /** Copies the message before a write once it has been built, so built messages never change. */
        fun c() {
            if (built) {
                v = KeyTemplate().also { it.typeUrl = v.typeUrl; it.value = v.value; it.outputPrefixType = v.outputPrefixType }
                built = false
            }
        }

        fun a(): KeyTemplate {
            built = true
            return v
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()

        @JvmStatic
        fun setTypeUrl(template: KeyTemplate, typeUrl: String) {
            template.typeUrl = typeUrl
        }

        @JvmStatic
        fun setValue(template: KeyTemplate, value: ByteString) {
            template.value = value
        }

        @JvmStatic
        fun setOutputPrefixType(template: KeyTemplate, type: OutputPrefixType) {
            template.outputPrefixType = type
        }
    }
}
