/*
 * Tests TypedWrapper, which holds a type number and a value and acts in many roles: its
 * constructors choose or check the value, and its methods forward listener calls, route fragment
 * results, read content and barcode data, serve preview surface requests and turn Tink keysets
 * into primitive sets. Most tests wrap a target with w (type 1) and check the effect on that
 * target, on logs or on the seen list. The keyset tests register key managers once through
 * aesKey's initializer, encrypt plain keysets with a master Aead, and read the primitive set back
 * through a wrapper registered to return the set unchanged.
 */
package app.bridge2

import activityresult.ActivityResult
import android.content.*
import android.graphics.*
import android.os.Looper.getMainLooper
import android.util.Rational
import android.view.ContentInfo
import androidx.fragment.app.*
import app.core.support.*
import camera.*
import crypto.Aead
import com.google.crypto.tink.proto.*
import com.google.crypto.tink.proto.OutputPrefixType.*
import com.google.crypto.tink.shaded.protobuf.ByteString
import holders.ValueBox
import keysets.*
import mapping.*
import preview.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class TypedWrapperTest {
    private val app = getApplication()
    private val seen = ArrayList<Any?>()
    /**
     * Registers the key managers first, then builds key data of type KeysetManager.GCM_KEY holding
     * 32 bytes that are each 7.
     */
    private val aesKey = registry.Registration.register().let { KeyData.newBuilder().setTypeUrl(keyset.KeysetManager.GCM_KEY).setValue(ByteString.copyFrom(ByteArray(32) { 7 })).setKeyMaterialType(KeyData.KeyMaterialType.SYMMETRIC).build() }

    /**
     * Only the message texts are kept, so checks can compare strings.
     */
    private fun logs(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    /**
     * Gives the thrown message, or null when the block does not throw.
     */
    private fun error(block: () -> Any?) = runCatching(block).exceptionOrNull()?.message

    private fun w(value: Any?) = TypedWrapper(1, value)

    /**
     * With data null the key has no keyData set, which the no-key-data and disabled-key cases
     * need.
     */
    private fun key(id: Int, prefix: OutputPrefixType = TINK, status: KeyStatusType = KeyStatusType.ENABLED, data: KeyData? = aesKey) =
        Keyset.Key.newBuilder().setKeyId(id).setOutputPrefixType(prefix).setStatus(status).also { if (data != null) it.keyData = data }

    private fun keyset(primary: Int, vararg keys: Keyset.Key.Builder) = Keyset.newBuilder().setPrimaryKeyId(primary).also { k -> keys.forEach { k.addKey(it) } }.build()

    /**
     * The wrapper returns the primitive set as it is, so the test can look at its entries instead
     * of a combined Aead.
     */
    private fun primitiveSet(keyset: Any?): ResizeSource {
        PrimitiveRegistry.wrappers[Aead::class.java] = object : PrimaryWrapper(Aead::class.java) { override fun wrap(primitives: ResizeSource) = primitives }
        return TypedWrapper(7, keyset).getPrimitive(Aead::class.java) as ResizeSource
    }

    @Test
    fun constructorsPickTheirValue() {
        val task = TypedWrapper(1); val keys = arrayOf<ByteArray?>(ByteArray(32), ByteArray(32) { 1 }); val params = sigparams.SignatureParams(2, 32)
        task.setException(java.io.IOException("io"))
        // Type 5 keeps a null value even when given true, and type 28 defaults to a 500 ms
        // interval; setting an error on a task that already failed throws.
        assertEquals(listOf(null, 500L, "io", "Cannot set the error on a completed task."),
            listOf(TypedWrapper(5, true).value, (TypedWrapper(28).value as timing.IntervalLimiter).intervalMillis, (task.value as tasks.Task).error!!.message, error { task.setException(null) }))
        // Only a one-character string maps to LETTER; "ab" and null both stay UNINITIALIZED.
        assertEquals(listOf("LETTER", "UNINITIALIZED", "UNINITIALIZED"), listOf("a", "ab", null).map { "${TypedWrapper.ofString(it).value}" })
        val copy = TypedWrapper(params, keys).value as Array<*>
        // Each key array is copied, not shared, while its content is kept.
        assertTrue(copy[1] !== keys[1] && (copy[1] as ByteArray).contentEquals(keys[1]))
        // The checks run in order: params, then each key for null, then the key count (params ask
        // for 2, four are given), then each key's 32-byte length, which the 31-byte key fails.
        assertEquals(listOf("params == null", "publicKey byte array == null", "wrong publicKey size", "wrong publicKey format"), listOf(null to keys, params to arrayOf<ByteArray?>(null), params to keys + keys, params to arrayOf<ByteArray?>(ByteArray(32), ByteArray(31))).map { error { TypedWrapper(it.first, it.second) } })
        // The application and its base context give the same instance, which wraps the database.
        assertTrue(TypedWrapper.getInstance(app) === TypedWrapper.getInstance(app.baseContext) && TypedWrapper.getInstance(app).value is app.notifee.core.database.NotifeeCoreDatabase)
        val provider = TypedWrapper(app, 4).value as inject.Provider; val c = (provider.get() as components.ComponentHolder).component as ModuleComponent
        // The provider returns the same component each time, built from the application and the
        // default module settings.
        assertEquals(listOf(app, modules.ModuleDefaults.DEFAULT, app, provider.get()), listOf(c.context, c.defaults, c.binding, provider.get()))
    }

    @Test
    fun listenerRoles() {
        val update = PendingValueHolder(1) { seen.add("applied") }; val latch = java.util.concurrent.CountDownLatch(1)
        // Across the two clears the update is applied once, and the pending slot ends null.
        for (pending in listOf(2, 1)) { update.pending.set(pending); w(update).clearPending() }
        w(latch).onComplete(null)
        val state = MapSession.State(true, ValueBox(listeners.ListenerPayload()), Dispatcher { _, code -> seen.add(code) })
        // The first map event sends code 2441 to the dispatcher.
        w(MapSession(state)).onMapEvent(null)
        // With v set and the box empty, the event sends nothing and resets v to false.
        state.v = true; (state.w as ValueBox).current = null; w(MapSession(state)).onMapEvent(null)
        // A failure moves the encoder session to state 5 and logs the configuration failure.
        val session = video.EncoderSession({ null }, Runnable::run, Runnable::run); w(session).onFailure(null)
        assertEquals(listOf("applied", 2441, null, 0L, false, 5, "VideoEncoder configuration failed."),
            seen + listOf(update.pending.get(), latch.count, state.v, session.state, logs("VideoEncoderSession").last()))
        // The leak report names the class of the referenced value, or says "<value is null>" when
        // the reference gives null.
        for (ref in listOf(refs.SharedRef { "x" }, refs.SharedRef { null })) w(leaks.LeakConfig()).reportLeak(ref, null)
        assertEquals(listOf("java.lang.String).\nStack:\n", "<value is null>).\nStack:\n"), logs("Fresco").map { it.substringAfter("(type = ") })
        w(null).onResult(camera2.CaptureOutcome())
        // onResult only takes a CaptureOutcome; any other type fails the cast.
        assertThrows(ClassCastException::class.java) { w(null).onResult("x") }
        val config = runtime.RuntimeConfig(); val client = w(factory.FactoryInputs(config, ServiceHolder(1))).create() as services.ServiceClient
        assertSame(config, client.config)
    }

    @Test
    fun intentSenderResultGoesToTheOldestLaunchedFragment() {
        val manager = FragmentManager(); val data = Intent(); val wrapper = w(manager)
        // Only "f0" is in the active store, so the result launched for "gone" cannot be delivered.
        manager.mFragmentStore.active["f0"] = object : Fragment() { override fun u(requestCode: Int, resultCode: Int, data: Intent?) { seen.add(listOf(requestCode, resultCode, data)) } }
        manager.mLaunchedFragments.addAll(listOf(K_2("f0", 7), K_2("gone", 8)))
        // Each result takes the oldest launched entry: the first reaches f0 with request code 7,
        // the second logs the unknown fragment, and the third finds the queue empty.
        repeat(3) { wrapper.onActivityResult(ActivityResult(-1, data)) }
        assertEquals(listOf(listOf(7, -1, data), "Intent Sender result delivered for unknown Fragment gone", "No IntentSenders were started for $wrapper"), seen + logs("FragmentManager"))
    }

    @Test
    fun contentInfoAndBarcodeAccessors() {
        val clip = ClipData.newPlainText("l", "t"); val info = TypedWrapper(ContentInfo.Builder(clip, 2).setFlags(1).build())
        val points = arrayOf(Point(1, 2), Point(5, 0), Point(3, 7)); val barcode = w(shared.BarcodeData(256, "abc", 7, points))
        // The bounding box is the min and max of the corner points: x from 1 to 5 and y from 0 to
        // 7 give Rect(1, 0, 5, 7). No points give the inverted extremes, and null points give
        // null.
        assertEquals(listOf(info.value, 1, 2, clip, "ContentInfoCompat{${info.value}}", 256, "abc", 7, points, Rect(1, 0, 5, 7), Rect(Int.MAX_VALUE, Int.MAX_VALUE, Int.MIN_VALUE, Int.MIN_VALUE), null),
            listOf(info.J(), info.I(), info.K(), info.l(), info.toString(), barcode.getFormat(), barcode.getRawValue(), barcode.getValueType(), barcode.getCornerPoints(), barcode.getBoundingBox()) +
                listOf(arrayOf<Point>(), null).map { w(shared.BarcodeData(0, null, 0, it)).getBoundingBox() })
        assertTrue(TypedWrapper(3, "x").toString().startsWith("app.bridge2.TypedWrapper@"))
    }

    @Test
    fun previewServesSurfaceRequestsOnTheMainThread() {
        val host = PreviewHost(app, 0); val wrapper = w(host); val camera = PreviewCamera("info", Rect(0, 0, 4000, 3000)); val request = CaptureCallback(camera, false)
        // A request made off the main thread is posted, so cameraInfo stays null until the main
        // looper runs.
        Thread { wrapper.onSurfaceRequested(request) }.apply { start(); join() }
        assertNull(host.cameraInfo)
        shadowOf(getMainLooper()).idle()
        // A second request on the same camera reuses the SurfaceViewRenderer and replaces its
        // stored request.
        val renderer = host.renderer as SurfaceViewRenderer; wrapper.onSurfaceRequested(CaptureCallback(camera, false))
        assertEquals(listOf("info", Rational(4000, 3000), camera.sensorRect, camera.sensorRect, renderer), listOf(host.cameraInfo, host.viewport.aspectRatio, host.viewport.cropRect, host.transform.get(), host.renderer))
        assertNotSame(request, renderer.request)
        // A request that asks for a texture switches the host to a TextureViewRenderer.
        val texture = CaptureCallback(camera, true); wrapper.onSurfaceRequested(texture)
        host.streamState.set("OPEN"); (host.getChildAt(0) as android.view.TextureView).surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(false), 4, 3)
        // Releasing the request returns the stream to IDLE, clears the active observer and
        // invalidates its surface once the main looper runs.
        val surface = texture.surface!!; texture.release(); shadowOf(getMainLooper()).idle()
        assertEquals(listOf(true, 2, "IDLE", null, 2, false), listOf(host.renderer is TextureViewRenderer, host.childCount, host.streamState.get(), host.activeObserver.get(), camera.observers.size, surface.isValid))
    }

    @Test
    fun encryptedKeysetIsReadAndTurnedIntoPrimitives() {
        val master = registry.PrimitiveFactory(1, Aead::class.java).create(ByteArray(32)) as Aead
        fun read(plain: ByteArray, encrypted: ByteArray = master.encrypt(plain, ByteArray(0))) =
            TypedWrapper.readKeyset({ EncryptedKeyset.newBuilder().setEncryptedKeyset(ByteString.copyFrom(encrypted)).build().toByteArray() }, master)
        val handle = read(keyset(0x12345678, key(0x12345678), key(2, LEGACY), key(3, RAW), key(4, CRUNCHY), key(5, TINK, KeyStatusType.DISABLED, null)).toByteArray())
        // 305419896 is 0x12345678 in decimal; the key material stays out of the printed handle.
        assertTrue(handle.toString().contains("primary_key_id: 305419896") && !handle.toString().contains("key_data"))
        val set = primitiveSet(handle.value)
        // The expected prefixes: TINK is 0x01 followed by the 4-byte big-endian key id, LEGACY and
        // CRUNCHY use 0x00 with the id, and RAW uses OutputPrefixes.RAW.
        val prefixes = listOf(byteArrayOf(1, 0x12, 0x34, 0x56, 0x78), byteArrayOf(0, 0, 0, 0, 2), OutputPrefixes.RAW, byteArrayOf(0, 0, 0, 0, 4))
        val aead = set.primary!!.primitive as Aead
        // The disabled key without data is left out, so four keys give four primitives, one for
        // each prefix, and the primary decrypts its own output.
        assertEquals(listOf(1, 1, 1, 1, 4, "hi"), prefixes.map { set.getPrimitive(it).size } + set.primitives.size + String(aead.decrypt(aead.encrypt("hi".toByteArray(), ByteArray(0)), ByteArray(0))))
        // An empty ciphertext and an empty keyset both give "empty keyset", while unparsable plain
        // bytes give the corrupted key material error.
        assertEquals(listOf("empty keyset", "empty keyset", "invalid keyset, corrupted key material"),
            listOf({ read(ByteArray(0), ByteArray(0)) }, { read(Keyset.getDefaultInstance().toByteArray()) }, { read(byteArrayOf(-1, -1)) }).map { error(it) })
    }

    @Test
    fun keysetChecksBeforeBuildingThePrimitiveSet() {
        // A primitive type with no registered wrapper fails before any key is checked.
        assertEquals("No wrapper found for java.lang.String", error { TypedWrapper(7, keyset(1, key(1))).getPrimitive(String::class.java) })
        // Each keyset breaks one rule: missing key data, unknown prefix, a repeated primary id, no
        // enabled key, a primary id not in the set, and a prefix value outside the enum.
        assertEquals(listOf("key 1 has no key data", "key 1 has unknown prefix", "keyset contains multiple primary keys", "keyset must contain at least one ENABLED key",
            "keyset doesn't contain a valid primary key", "unknown output prefix type"),
            listOf(keyset(1, key(1, data = null)), keyset(1, key(1, UNKNOWN_PREFIX)), keyset(1, key(1), key(1)), keyset(1, key(1, TINK, KeyStatusType.DISABLED)),
                keyset(9, key(1)), keyset(1, key(1).setOutputPrefixTypeValue(99))).map { error { primitiveSet(it) } })
        crypto.Registry.registerWrapper(daead.DaeadWrapper())
        // Key data of a type with no registered manager fails, and so does asking the Aead key
        // manager for a DeterministicAead.
        assertEquals(listOf("No key manager found for key type type.googleapis.com/google.crypto.tink.HmacKey", "Primitive type crypto.DeterministicAead not supported by key manager for ${keyset.KeysetManager.GCM_KEY}"),
            listOf(error { primitiveSet(keyset(1, key(1, data = aesKey.toBuilder().setTypeUrl("type.googleapis.com/google.crypto.tink.HmacKey").build()))) }, error { TypedWrapper(7, keyset(1, key(1))).getPrimitive(crypto.DeterministicAead::class.java) }))
        // Key material of type ASYMMETRIC_PUBLIC still builds a set, but with no primary.
        assertNull(primitiveSet(keyset(9, key(1, data = aesKey.toBuilder().setKeyMaterialType(KeyData.KeyMaterialType.ASYMMETRIC_PUBLIC).build()))).primary)
    }
}
