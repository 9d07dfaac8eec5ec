package keysetproto

/** The keyset messages as Tink's own protobuf classes (tink-android) write and read them. */
typealias EncryptedKeysetData = com.google.crypto.tink.proto.EncryptedKeyset
typealias KeysetData = com.google.crypto.tink.proto.Keyset
typealias KeysetKey = com.google.crypto.tink.proto.Keyset.Key
typealias KeyStatus = com.google.crypto.tink.proto.KeyStatusType
typealias OutputPrefixType = com.google.crypto.tink.proto.OutputPrefixType
typealias KeyMaterialKind = com.google.crypto.tink.proto.KeyData.KeyMaterialType
