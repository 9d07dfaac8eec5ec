/*
 * Runs FlagSupplier's flag values, cipher creation, component creation and string and protocol
 * helpers under Robolectric, which makes Android classes such as Uri and Context usable in a JVM
 * test. A fake ComponentContainer returns the application context for every lookup, so each create
 * call receives that one object. Each test calls one entry point and compares what it returns with
 * fixed expected values.
 */
package app.core

import android.content.Context
import android.net.Uri
import actions.ActionType
import cleaner.ContextComponent
import cleaner.ReferenceCleaner
import components.ComponentContainer
import http.Protocol
import javax.crypto.Cipher
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FlagSupplierTest {
    /**
     * The same application object is returned by the fake container and checked by identity in
     * otherKindsWrapTheContext.
     */
    private val context: Context = RuntimeEnvironment.getApplication()
    private val container = object : ComponentContainer {
        // Every lookup returns the context cast to the requested type, so asking for a type that
        // Context cannot be cast to throws ClassCastException.
        override fun <T> get(type: Class<T>): T = type.cast(context)
    }

    @Test
    fun eachKindResolvesItsOwnFlag() {
        val companion = with(FlagSupplier) {
            // with() brings the companion's flag members into scope, and this order must match the
            // expected list below position by position.
            listOf(boolFlagOne, intFlagTwo, intFlagThree, longFlagFour, stringFlagFive, intFlagSix, intFlagSeven, intFlagEight, boolFlagNine)
        }
        assertEquals(listOf(false, 5, 10, 60000L, "https", 20, 500, 50, true), companion.map { it.resolve() })
    }

    @Test
    fun createCipherUsesTheGivenProvider() {
        // A null provider lets the platform choose one, and the second call passes that same
        // provider back and must get a Cipher from it.
        val platform = FlagSupplier(2).createCipher("AES/GCM/NoPadding", null) as Cipher
        assertEquals(platform.provider, (FlagSupplier(2).createCipher("AES/GCM/NoPadding", platform.provider) as Cipher).provider)
    }

    @Test
    fun kindTwoStartsTheCleanerThread() {
        val cleaner = FlagSupplier(2).create(container) as ReferenceCleaner
        // The cleaner's thread is found by name and daemon flag among all live threads, and
        // single() fails if no thread or more than one thread matches.
        val thread = Thread.getAllStackTraces().keys.single { it.name == "MlKitCleaner" && it.isDaemon }
        // Enqueuing the only tracked reference must let the thread end within the five-second join
        // and must empty the reference list, and the pair checks both.
        cleaner.references.single().enqueue()
        thread.join(5000)
        assertEquals(false to 0, thread.isAlive to cleaner.references.size)
    }

    @Test
    fun otherKindsWrapTheContext() {
        // Kind 7 must return a wrapper that holds the container's context object itself, so the
        // check is by identity and not by equality.
        assertSame(context, (FlagSupplier(7).create(container) as ContextComponent).context)
    }

    @Test
    fun truncateUriKeepsThirtyChars() {
        // The scheme, host and slash take 20 characters and the letters add 20 more, which gives
        // 40 in all.
        val long = "https://example.com/" + "a".repeat(20)
        // At 40 characters the result is the first 30 plus "..."; at exactly 30 characters the URI
        // comes back unchanged with no ellipsis.
        assertEquals(long.take(30) + "...", FlagSupplier.truncateUri(Uri.parse(long)))
        assertEquals(long.take(30), FlagSupplier.truncateUri(Uri.parse(long.take(30))))
    }

    @Test
    fun protocolsDropHttp10AndEncodeWithLengths() {
        val protocols = listOf(Protocol.HTTP_1_0, Protocol.HTTP_1_1, Protocol.H2)
        assertEquals(listOf("http/1.1", "h2"), FlagSupplier.filterProtocols(protocols))
        // HTTP/1.0 is dropped, and each remaining name is written as one length byte followed by
        // its bytes: 8 then "http/1.1", then 2 then "h2".
        assertArrayEquals(byteArrayOf(8) + "http/1.1".toByteArray() + 2 + "h2".toByteArray(), FlagSupplier.encodeProtocols(protocols))
    }

    @Test
    fun isDalvikReadsTheVmName() {
        // setProperty returns the previous value, which is put back right away so later code sees
        // the real VM name; the result is expected to be true while faked and false afterwards.
        val name = System.setProperty("java.vm.name", "Dalvik")
        val dalvik = FlagSupplier.isDalvik()
        System.setProperty("java.vm.name", name)
        assertEquals(true to false, dalvik to FlagSupplier.isDalvik())
    }

    @Test
    fun actionNameFollowsTheOrdinal() {
        // Names are expected in ordinal order, so reordering the ActionType constants changes
        // which name each one maps to.
        assertEquals(listOf("create", "update", "delete"), ActionType.values().map(FlagSupplier::actionName))
    }
}
