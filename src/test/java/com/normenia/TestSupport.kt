package com.normenia

import android.os.Looper
import com.facebook.react.ReactApplication
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactContext
import com.normenia.linkorder.MainActivity
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.nio.charset.Charset
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Starts the app as a user does; its React context plays JavaScript's side. */
fun startApp(): Pair<MainActivity, ReactContext> {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    val host = (activity.application as ReactApplication).reactNativeHost
    return activity to host.reactInstanceManager.currentReactContext!!
}

/** Bytes as one char each, so ESC/POS commands and text can be searched in them. */
fun iso(bytes: ByteArray) = String(bytes, Charsets.ISO_8859_1)

fun gbk(text: String) = iso(text.toByteArray(Charset.forName("GBK")))

/** Waits up to five seconds for [check]. */
fun <T> await(get: () -> T, check: (T) -> Boolean): T {
    val end = System.currentTimeMillis() + 5000
    var value = get()
    while (!check(value) && System.currentTimeMillis() < end) {
        Thread.sleep(20)
        value = get()
    }
    return value
}

class TestPromise : Promise {
    private val answer = CompletableFuture<Any?>()

    override fun resolve(value: Any?) {
        answer.complete(value)
    }

    override fun reject(throwable: Throwable) {
        answer.completeExceptionally(throwable)
    }

    fun get(): Any? = answer.get(5, TimeUnit.SECONDS)
}

/** A stand-in network printer on this machine that keeps every byte it gets. */
class FakePrinter(port: Int = 0) : AutoCloseable {
    private val server = ServerSocket().apply {
        reuseAddress = true
        bind(InetSocketAddress("127.0.0.1", port))
    }
    val port = server.localPort
    private val received = ByteArrayOutputStream()

    private val acceptor = thread(isDaemon = true) {
        while (true) {
            val socket = runCatching { server.accept() }.getOrNull() ?: break
            thread(isDaemon = true) {
                val buffer = ByteArray(4096)
                while (true) {
                    val n = runCatching { socket.getInputStream().read(buffer) }.getOrDefault(-1)
                    if (n < 0) break
                    synchronized(received) { received.write(buffer, 0, n) }
                }
            }
        }
    }

    /** What it has received, as [iso], once that holds every one of [parts]. */
    fun await(vararg parts: String): String =
        await({ synchronized(received) { iso(received.toByteArray()) } }) { got -> parts.all { it in got } }
            .also { got -> parts.forEach { assertTrue("'$it' not in '$got'", it in got) } }

    /** Returns once the port refuses: a pending accept holds the socket open until it wakes. */
    override fun close() {
        server.close()
        acceptor.join()
    }
}
