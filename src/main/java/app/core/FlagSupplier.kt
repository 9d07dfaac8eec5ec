/*
 * Each instance carries an integer kind, and both resolve() and create() branch on it, so one
 * class fills several roles. resolve() reads one configuration value per kind through FlagRegistry
 * and the listed holders, returning it as a Boolean, Int, Long or String. create() either builds a
 * ReferenceCleaner and starts a daemon thread for it, or wraps the container's Context. The
 * companion keeps preset instances for kinds 7 to 15, plus stateless helpers for Uri text,
 * protocol lists, VM detection and ActionType names.
 */
package app.core

import cleaner.CleanerReference
import cleaner.CleanupAction
import cleaner.ContextComponent
import cleaner.ReferenceCleaner
import tasks.ReferenceCleanerRunnable
import supply.ValueSupplier
import flags.FlagRegistry
import flags.FlagSource
import http.Protocol
import config.ConfigSource
import android.content.Context
import android.net.Uri
import com.google.android.gms.internal.measurement.L3_2
import com.google.android.gms.internal.measurement.N3_2
import com.google.android.gms.internal.measurement.b3_2
import com.google.android.gms.internal.measurement.d3_2
import com.google.android.gms.internal.measurement.e3_2
import com.google.android.gms.internal.measurement.f3_2
import com.google.android.gms.internal.measurement.g3_2
import com.google.android.gms.internal.measurement.k3_2
import com.google.android.gms.internal.measurement.l3_2
import com.google.android.gms.internal.measurement.m3_2
import com.google.android.gms.internal.measurement.n3_2
import com.google.android.gms.internal.measurement.o3_2
import com.google.android.gms.internal.measurement.p3_2
import java.security.Provider
import javax.crypto.Cipher
import bytes.ByteBuffer2
import kotlin.NoWhenBranchMatchedException
import actions.ActionType
import crypto.CryptoFactory
import components.ComponentContainer

class FlagSupplier(
    @JvmField val kind: Int
) : ConfigSource, ValueSupplier, FlagSource, CryptoFactory {

    /**
     * Kinds 8, 9, 12, 13 and 14 read a Long and narrow it with toInt(), which keeps only the low
     * 32 bits. Kind 10 returns the full Long, 11 a String, and 7 a Boolean. Every unmatched kind,
     * including 15 (boolFlagNine), takes the else branch and also returns a Boolean.
     */
    override fun resolve(): Any = when (kind) {
        7 -> {
            n3_2.v.c.c as o3_2
            p3_2.a.b() as Boolean
        }
        8 -> {
            FlagRegistry.flags
            b3_2.v.get()
            (d3_2.q0.b() as Long).toInt()
        }
        9 -> {
            FlagRegistry.flags
            b3_2.v.get()
            (d3_2.O.b() as Long).toInt()
        }
        10 -> {
            FlagRegistry.flags
            b3_2.v.get()
            d3_2.V.b() as Long
        }
        11 -> {
            FlagRegistry.flags
            L3_2.v.get()
            N3_2.f.b() as String
        }
        12 -> {
            FlagRegistry.flags
            b3_2.v.get()
            (d3_2.x.b() as Long).toInt()
        }
        13 -> {
            FlagRegistry.flags
            b3_2.v.get()
            (d3_2.X.b() as Long).toInt()
        }
        14 -> {
            FlagRegistry.flags
            e3_2.v.c.c as f3_2
            (g3_2.a.b() as Long).toInt()
        }
        else -> {
            FlagRegistry.flags
            k3_2.v.c.c as l3_2
            m3_2.a.b() as Boolean
        }
    }

    /**
     * A null provider lets Cipher pick from the installed providers in preference order; otherwise
     * only the given provider is asked.
     */
    override fun createCipher(transformation: String, provider: Provider?): Any {
        return if (provider == null) {
            Cipher.getInstance(transformation)
        } else {
            Cipher.getInstance(transformation, provider)
        }
    }

    /**
     * Only kind 2 builds a cleaner; every other kind returns a ContextComponent and so needs the
     * container to hold a Context.
     */
    override fun create(container: ComponentContainer): Any = when (kind) {
        2 -> {
            val cleaner = ReferenceCleaner()
            val action = CleanupAction(0)
            
            val queue = cleaner.queue
            val references = cleaner.references
            
            // The reference receives the cleaner's own queue and references list, and the runnable
            // below gets the same two objects, so all three share that state.
            references.add(CleanerReference(cleaner, queue, references, action))
            
            val runnable = ReferenceCleanerRunnable(4, queue, references)
            val thread = Thread(runnable, "MlKitCleaner")
            // setDaemon must come before start(), or Thread throws IllegalThreadStateException; as
            // a daemon, this thread does not keep the process alive.
            thread.isDaemon = true
            thread.start()
            
            cleaner
        }
        else -> {
            ContextComponent(container.get(Context::class.java) as Context)
        }
    }

    companion object {
        @JvmField
        var instance: FlagSupplier? = null

        @JvmField
        val boolFlagOne = FlagSupplier(7)

        @JvmField
        val intFlagTwo = FlagSupplier(8)

        @JvmField
        val intFlagThree = FlagSupplier(9)

        @JvmField
        val longFlagFour = FlagSupplier(10)

        @JvmField
        val stringFlagFive = FlagSupplier(11)

        @JvmField
        val intFlagSix = FlagSupplier(12)

        @JvmField
        val intFlagSeven = FlagSupplier(13)

        @JvmField
        val intFlagEight = FlagSupplier(14)

        @JvmField
        val boolFlagNine = FlagSupplier(15)

        /**
         * Text longer than 30 chars keeps its first 30 plus "...", so a 45-char Uri gives 33
         * chars; text of exactly 30 chars is returned unchanged.
         */
        @JvmStatic
        fun truncateUri(uri: Uri): String {
            val text = uri.toString()
            return if (text.length > 30) "${text.substring(0, 30)}..." else text
        }

        @JvmStatic
        fun filterProtocols(protocols: List<Protocol>): ArrayList<String> {
            // Every HTTP_1_0 entry is dropped and the rest keep their input order.
            return protocols
                .filter { it != Protocol.HTTP_1_0 }
                .mapTo(ArrayList()) { it.value }
        }

        @JvmStatic
        fun encodeProtocols(protocols: List<Protocol>): ByteArray {
            val buffer = ByteBuffer2()
            for (name in filterProtocols(protocols)) {
                // Each name is written as one length byte followed by its UTF-8 bytes, so "ab"
                // becomes 2, 'a', 'b'. The length is counted in UTF-16 chars, which equals the
                // byte count only for ASCII names.
                buffer.writeByte(name.length)
                buffer.writeUtf8(name)
            }
            return buffer.readByteArray(buffer.size)
        }

        @JvmStatic
        fun isDalvik(): Boolean = "Dalvik" == System.getProperty("java.vm.name")

        @JvmStatic
        fun actionName(type: ActionType): String = when (type.ordinal) {
            0 -> "create"
            1 -> "update"
            2 -> "delete"
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
