/*
 * Tests DispatchAdapter, which picks a behaviour from its constructor arguments, often an integer
 * kind plus a target. Cases cover consent status coding, per-device quirk rules, result and
 * failure callbacks for closeables, stored triggers, recordings and measurement events. They also
 * cover builders for content info, options and key templates, an encoded-image staging area, an
 * image transcode job and location forwarding over a Binder. The rest check activity results for
 * fragments, event-name lookup and companion helpers. Shared helpers build pooled EncodedImages
 * and read Robolectric log lines by tag, and each test creates its own adapters.
 */
package app.shim

import activityresult.ActivityResult
import android.content.ClipData
import android.content.Intent
import android.location.Location
import android.media.MediaMuxer
import android.net.Uri
import android.os.*
import android.view.ContentInfo
import androidx.camera.extensions.internal.compat.quirk.ExtensionDisabledQuirk
import androidx.fragment.app.*
import app.core.CacheKey
import app.core.support.WorkSpec
import camera.SafeCloseable
import com.facebook.imagepipeline.memory.PooledByteBufferFactory
import com.facebook.imagepipeline.producers.*
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.react.uimanager.UIManagerModule
import com.google.android.gms.location.LocationResult
import com.rnmaps.maps.a_2
import components.*
import config.*
import cos.*
import datetime.*
import extensions.*
import failures.RemoteFailureException
import image.EncodedImage
import image.transcode.*
import locationbinder.LocationListenerProxy
import measurement.*
import memory.*
import notifications.WorkDataEntity
import pdf.PdfDocument
import references.CloseableReference
import com.google.crypto.tink.proto.OutputPrefixType
import tinkproto.*
import trackers.Trackers
import video.Recorder
import java.io.File
import java.util.EnumMap
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class DispatchAdapterTest {
    /**
     * Shared pool backing every image the helpers build.
     */
    private val pool = BufferPool(intArrayOf(16, 64))

    /**
     * Wraps a 16-byte array whose leading bytes are the given values and whose size is their
     * count. For example, image(2) has size 1 and first byte 2.
     */
    private fun image(vararg b: Int) = EncodedImage(CloseableReference.of(PooledByteBuffer(pool, ByteArray(16) { b.getOrElse(it) { 0 }.toByte() }, b.size)))

    /**
     * Three-byte image that the transcode test expects to be detected as JPEG.
     */
    private fun jpeg() = image(0xFF, 0xD8, 0xFF)

    /**
     * Messages Robolectric logged under the tag, in order.
     */
    private fun logs(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    @Test
    fun consentMapStoresCodesAndSerialises() {
        val given = EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
        val a = DispatchAdapter(given)
        // An empty map serialises as "100".
        assertEquals("100", a.toString())
        a.putStatus(ConsentType.ANALYTICS_STORAGE, ConsentSource.MANIFEST)
        // Every string is 1, the code's character, then 3. The codes map as -30 to 1, -20 to 2,
        // -10 to 3, 0 to 2 and 30 to 4, and an unlisted code such as 7 maps to 0.
        for ((code, char) in mapOf(-30 to '1', -20 to '2', -10 to '3', 0 to '2', 30 to '4', 7 to '0')) {
            a.putStatusFromCode(ConsentType.AD_STORAGE, code)
            assertEquals("1${char}3", a.toString())
        }
        // The map handed to the constructor stays empty, so the adapter writes into its own map.
        assertTrue(given.isEmpty())
        // Kind 13 starts from the same empty state.
        assertEquals("100", DispatchAdapter(13).toString())
    }

    @Test
    fun quirkDeviceRulesPerBrand() {
        val a = DispatchAdapter(15, ExtensionDisabledQuirk())
        // Sets brand and device through ShadowBuild, then asks whether the given camera id is a
        // quirk device.
        fun on(brand: String, device: String, id: String) = ShadowBuild.setBrand(brand).also { ShadowBuild.setDevice(device) }.let { a.isQuirkDevice(id) }
        // For the first brand only camera 0 counts, the second brand counts for camera 1, and the
        // last combination does not count.
        assertEquals(listOf(true, false, true, false), listOf(on("samsung", "a52sxq", "0"), on("samsung", "a52sxq", "1"), on("google", "redfin", "1"), on("Motorola", "x", "1")))
        try {
            // ExtensionVersion is a process-wide instance, so finally resets it to keep other
            // tests unaffected.
            ExtensionVersion.setInstance(ExtensionVersion(Version.BASIC, false))
            // With BASIC the fourth brand counts; with ADVANCED and true, neither the earlier
            // match nor an adapter without a quirk counts.
            assertTrue(on("realme", "x", "1"))
            ExtensionVersion.setInstance(ExtensionVersion(Version.ADVANCED, true))
            assertFalse(on("google", "redfin", "1") || DispatchAdapter(15, null).isQuirkDevice("0"))
        } finally {
            ExtensionVersion.setInstance(ExtensionVersion(null, false))
        }
    }

    @Test
    fun closeableClosedOnlyOnFailureAndKind12IgnoresFailure() {
        var closed = 0
        val a = DispatchAdapter(2, object : SafeCloseable { override fun close() { closed++ } })
        // Kind 2 leaves the closeable open on a result and closes it once on failure.
        a.onResult("x"); assertEquals(0, closed)
        a.onFailure(Exception()); assertEquals(1, closed)
        // Kind 12 accepts a failure without throwing.
        DispatchAdapter(12, true).onFailure(Exception())
    }

    @Test
    fun storedTriggersRescheduledWhenEnabledAndOfType0() {
        // Packs type, enabled, an id made of type plus enabled, and a timestamp into a bundle,
        // then into parcel bytes.
        fun bytes(type: Int, enabled: Boolean = true, time: Double = 5.0): ByteArray {
            val b = Bundle(); b.putDouble("type", type.toDouble()); b.putBoolean("enabled", enabled); b.putString("id", "$type$enabled"); b.putDouble("timestamp", time)
            val p = Parcel.obtain(); p.writeBundle(b)
            return p.marshall().also { p.recycle() }
        }
        val n = bytes(9)
        // Six entries, including a disabled one, type 1 and null byte arrays on either side.
        DispatchAdapter(12, true).onResult(listOf(WorkDataEntity(n, bytes(0)), WorkDataEntity(n, bytes(1)),
            WorkDataEntity(n, bytes(0, false)), WorkDataEntity(null, bytes(0)), WorkDataEntity(n, null), WorkDataEntity(n, bytes(0, time = 7.0))))
        val alarm = org.robolectric.Shadows.shadowOf(getApplication().getSystemService(android.app.AlarmManager::class.java)).scheduledAlarms.single()
        // Exactly one alarm remains, at time 7 from the last entry, carrying the id 9true read
        // from the first bytes.
        assertEquals(listOf(7L, "9true"), listOf(alarm.triggerAtTime, org.robolectric.Shadows.shadowOf(alarm.operation).savedIntent.getStringExtra("notificationId")))
    }

    @Test
    fun recorderFinalisesEncodingsByOutcome() {
        val r = Recorder()
        val a = DispatchAdapter(9, r)
        // With no recording in progress, a failure throws IllegalStateException.
        assertThrows(IllegalStateException::class.java) { a.onFailure(Exception()) }
        val kept = Recorder.InProgressRecording(true)
        r.inProgressRecording = kept
        // A recording created with true is not finalised on failure.
        a.onFailure(Exception()); assertFalse(kept.finalized)
        // Without a muxer a failure finalises with code 8 and with one code 6; both keep the
        // exception as cause.
        for ((muxer, code) in listOf(null to 8, MediaMuxer(File.createTempFile("vid", ".mp4").path, 0) to 6)) {
            val rec = Recorder.InProgressRecording(false)
            r.inProgressRecording = rec; r.mediaMuxer = muxer
            val error = Exception()
            a.onFailure(error)
            assertEquals(code, rec.finalError); assertSame(error, rec.finalErrorCause)
        }
        r.inProgressRecording = kept; r.recordingStopError = 4
        // A result finalises the recording with the stored stop error 4 and clears
        // inProgressRecording.
        a.onResult(null)
        assertEquals(4, kept.finalError); assertNull(r.inProgressRecording)
    }

    @Test
    fun errorEventsLoggedOnlyWithoutOrigin() {
        val client = MeasurementClient()
        val a = DispatchAdapter(client)
        // With a null origin any event is queued as a single pending event named "_err", while a
        // non-null origin throws.
        a.onLogEvent(null, "any", Bundle())
        assertEquals("_err", client.pendingEvents.single().getString("name"))
        assertThrows(IllegalStateException::class.java) { a.onLogEvent("app", "e", null) }
    }

    @Test
    fun storingConstructorsHoldTheirTargets() {
        val pdf = PdfDocument()
        // Built from a document, the adapter creates a catalog, sets its TYPE and stores it in the
        // trailer under ENTRY_KEY.
        val catalog = DispatchAdapter(pdf).target as CosDictionary
        assertSame(catalog, pdf.document.trailer.getItem(CosName.ENTRY_KEY))
        assertSame(CosName.TYPE_VALUE, catalog.getItem(CosName.TYPE))
        val other = PdfDocument(); val dictionary = CosDictionary()
        // Given an explicit dictionary it only holds it, and the trailer gets no entry.
        assertSame(dictionary, DispatchAdapter(other, dictionary).target)
        assertNull(other.document.trailer.getItem(CosName.ENTRY_KEY))
        val component = object : Component {}
        // Kind 4 wraps the provider's component in a ComponentHolder.
        assertSame(component, (DispatchAdapter(4, object : inject.Provider { override fun get() = component }).wrapResult() as ComponentHolder).component)
    }

    @Test
    fun workConstrainedOnlyByUnmetConstraints() {
        val a = DispatchAdapter(Trackers(getApplication()))
        // Seven controllers are built from the trackers.
        assertEquals(7, (a.target as List<*>).size)
        val spec = WorkSpec("w1")
        // isConstrained is true for a spec with no requirements and false once charging is
        // required. That second check logs one line naming w1 and TrackerController.
        assertTrue(a.isConstrained(spec))
        spec.requiresCharging = true
        assertFalse(a.isConstrained(spec))
        assertEquals(listOf("Work w1 constrained by TrackerController"), logs("WM-WorkConstraintsTracker"))
    }

    @Test
    fun contentInfoBuilderCarriesEverySetting() {
        val clip = ClipData.newPlainText("l", "t")
        val a = DispatchAdapter(clip, ContentInfo.SOURCE_CLIPBOARD)
        val extras = Bundle(); val uri = Uri.parse("https://example.com")
        a.e(extras); a.f(uri); a.g(1)
        val info = a.d().a.value as ContentInfo
        // The built ContentInfo carries the clip, source, extras, link URI and flag 1 given above.
        assertEquals(listOf(clip, ContentInfo.SOURCE_CLIPBOARD, extras, uri, 1), listOf(info.clip, info.source, info.extras, info.linkUri, info.flags))
    }

    @Test
    fun optionsBuilderCopiesConfigAndSnapshotsOnBuild() {
        val config = MutableOptionsBundle.create()
        config.insertOption("a", 1); config.insertOption("b", 2)
        val a = DispatchAdapter.fromConfig(config)
        val built = a.buildTask().value as OptionsBundle
        // Changing the mutable config after a build leaves the earlier bundle at a=1 and b=2,
        // while a new build sees a=3.
        a.getMutableConfig().insertOption("a", 3)
        assertEquals(listOf(1, 2), listOf("a", "b").map { built.retrieveOption(it) })
        assertEquals(3, (a.buildTask().value as OptionsBundle).retrieveOption("a"))
    }

    @Test
    fun stagingAreaHandsOutClonesAndClosesWhatLeaves() {
        val map = HashMap<CacheKey, EncodedImage>()
        val area = DispatchAdapter(5, map)
        val (k1, k2, k3) = listOf("a", "b", "c").map { CacheKey(it) }
        val i2 = image(2); val i3 = image(3)
        map[k1] = image(1); map[k2] = i2; map[k3] = i3
        // Lookup hands back a clone of the stored image.
        val clone = area.getCachedReference(k1)!!
        i2.close()
        // An image closed elsewhere is dropped on lookup, and its key leaves the map.
        assertNull(area.getCachedReference(k2)); assertFalse(map.containsKey(k2))
        area.logCount()
        // logCount reports the two entries left.
        assertTrue(logs("DispatchAdapter").contains("Count = 2"))
        // Replacing k1 with the clone it handed out removes k1 but keeps the clone valid.
        area.replaceReference(k1, clone)
        assertFalse(map.containsKey(k1)); assertTrue(clone.isReferenceValid())
        // Replacing k3 with a different image keeps the key and closes the old i3.
        area.replaceReference(k3, image(3))
        assertTrue(map.containsKey(k3)); assertFalse(i3.isReferenceValid())
        // An image without a reference is rejected.
        assertThrows(IllegalArgumentException::class.java) { area.replaceReference(k3, EncodedImage(null)) }
        val i4 = image(4); val i5 = image(5); map[k1] = i4; map[k2] = i5
        area.removeReference(k1)
        // removeReference closes and drops only i4 under k1, leaving i5 valid.
        assertFalse(i4.isReferenceValid() || map.containsKey(k1) || !i5.isReferenceValid())
        area.closeAll()
        // closeAll closes every remaining image and empties the map.
        assertFalse(i5.isReferenceValid() || map.isNotEmpty())
    }

    /**
     * Turns each consumer and listener callback into a string in call order, keeping the last
     * result image.
     */
    private class Calls : Consumer, ProducerListener {
        val seen = ArrayList<String>()
        var result: EncodedImage? = null
        override fun g(status: Int, result: EncodedImage?) { seen += "result $status"; this.result = result }
        override fun e(failure: Throwable) { seen += "failure" }
        override fun c(context: Any?, name: String?) { seen += "start" }
        override fun i(context: Any?, name: String?, extras: Map<String, String>?) { seen += "success" }
        override fun k(context: Any?, name: String?, failure: Throwable?, extras: Map<String, String>?) { seen += "error" }
    }

    /**
     * The transcoder writes three bytes and returns a result built from transcodeStatus. The
     * producer is wrapped by kind 0, and j is called with the image and status.
     */
    private fun transcode(c: Calls, transcodeStatus: Int, image: EncodedImage?, status: Int) {
        val t = object : ImageTranscoder {
            override fun a() = "test"
            override fun b(format: P3.c_2?) = true
            override fun d(image: Y3.g_2?, rotation: T3.e_2?, resize: T3.d_2?) = true
            override fun c(image: Y3.g_2?, out: a4.t_2, rotation: T3.e_2?, resize: T3.d_2?, space: android.graphics.ColorSpace?): M5.c_2 {
                out.write(byteArrayOf(-1, -40, -1)); return M5.c_2(transcodeStatus)
            }
        }
        val producer = S_2(c, true, { _, _ -> t }, com.facebook.imagepipeline.producers.d_2(ImageRequest(null, null), c), ResizeAndRotateProducer(PooledByteBufferFactory(pool)))
        DispatchAdapter(0, producer).j(image, status)
    }

    @Test
    fun transcodeJobDeliversJpegOrReportsFailure() {
        val c = Calls()
        // A null image yields only "result 1".
        transcode(c, 0, null, 1)
        // A successful JPEG job logs start and success before "result 17".
        transcode(c, 0, jpeg(), 1)
        // The delivered image is recognised as JPEG.
        assertSame(formats.DefaultImageFormats.JPEG, c.result!!.imageFormat)
        transcode(c, 1, jpeg(), 0)
        transcode(c, 2, jpeg(), 0)
        transcode(c, 2, jpeg(), 1)
        // The later runs log "result 0" and then listener errors, and the final run ends with a
        // failure to the consumer.
        assertEquals(listOf("result 1", "start", "success", "result 17", "start", "success", "result 0", "start", "error", "start", "error", "failure"), c.seen)
    }

    @Test
    fun locationsSentAsOneWayTransactionsInOrder() {
        val received = ArrayList<String>()
        val remote = object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                // Reads the interface token and a leading int, records code, flags and provider,
                // and throws from the third transaction on.
                data.enforceInterface("listener"); data.readInt()
                received += "$code $flags ${Location.CREATOR.createFromParcel(data).provider}"
                if (received.size > 2) throw RemoteException()
                return true
            }
        }
        val proxy = DispatchAdapter(0, LocationListenerProxy(remote, "listener"))
        // Each location is sent in order with code 2 and flag 1, IBinder.FLAG_ONEWAY.
        DispatchAdapter(0, LocationResult(listOf(Location("a"), Location("b")))).notifyListener(a_2(proxy))
        assertEquals(listOf("2 1 a", "2 1 b"), received)
        // The RemoteException from the third transaction surfaces as RemoteFailureException.
        assertThrows(RemoteFailureException::class.java) { proxy.sendLocation(Location("c")) }
    }

    @Test
    fun activityResultRoutedToLaunchingFragment() {
        val manager = N_2()
        var got = ""
        manager.c.active["f1"] = object : Fragment() { override fun u(request: Int, result: Int, data: Intent?) { got = "$request $result" } }
        manager.D.add(K_2("gone", 1)); manager.D.add(K_2("f1", 7))
        val a = DispatchAdapter(0, manager)
        // Three results against two queued requests: the first names the unknown "gone" and is
        // logged, and the second reaches f1 with request 7 and result -1. The third finds nothing
        // queued and is logged.
        repeat(3) { a.onActivityResult(ActivityResult(-1, null)) }
        assertEquals("7 -1", got)
        assertEquals(listOf("Activity result delivered for unknown Fragment gone", "No Activities were started for result for $a"), logs("FragmentManager"))
    }

    @Test
    fun eventNamesResolvedThroughUiManager() {
        val module = UIManagerModule(); module.customDirectEvents["topChange"] = "onChange"
        // A name in customDirectEvents maps to its registered value, and any other name is
        // returned unchanged.
        assertEquals(listOf("onChange", "topOther"), listOf("topChange", "topOther").map { DispatchAdapter(0, module).h(it) })
    }

    @Test
    fun keyTemplateWrapsTypeUrlAndValueWithTinkPrefix() {
        val url = "type.googleapis.com/google.crypto.tink.AesGcmKey"
        // fromKeyBytes builds a KeyTemplate with the url, the given bytes and the TINK output
        // prefix.
        val template = DispatchAdapter.fromKeyBytes(byteArrayOf(1, 2), url).target as KeyTemplate
        assertEquals(listOf(url, listOf<Byte>(1, 2), OutputPrefixType.TINK), listOf(template.typeUrl, template.value!!.toByteArray().toList(), template.outputPrefixType))
    }

    @Test
    fun companionHelpersScrubCharsAndCodeDateStyles() {
        val buffer = StringBuilder("a/b:c")
        // Every listed character is replaced in place.
        DispatchAdapter.replaceChars(buffer, charArrayOf('/', ':'), '_')
        assertEquals("a_b_c", buffer.toString())
        // The first four display styles map to codes 0 to 3 and MEDIUM to 2, while NONE throws
        // ErrorCodeException with code 2.
        assertEquals(listOf(0, 1, 2, 3), DisplayDateStyle.values().take(4).map { DispatchAdapter.dateStyleCodeOf(it) })
        assertEquals(2, DispatchAdapter.dateStyleCode(DateStyle.MEDIUM))
        assertEquals(2, assertThrows(ErrorCodeException::class.java) { DispatchAdapter.dateStyleCodeOf(DisplayDateStyle.NONE) }.code)
    }
}
