// Replacement for KDiscordIPC (library no registry serves): small working version written from its callers.
package dev.cbyrne.kdiscordipc

import com.google.gson.JsonNull
import com.google.gson.JsonObject
import dev.cbyrne.kdiscordipc.Wire.int
import dev.cbyrne.kdiscordipc.Wire.obj
import dev.cbyrne.kdiscordipc.Wire.str
import dev.cbyrne.kdiscordipc.core.event.DiscordEvent
import dev.cbyrne.kdiscordipc.core.event.Event
import dev.cbyrne.kdiscordipc.core.event.data.ActivityInviteEventData
import dev.cbyrne.kdiscordipc.core.event.data.ActivityJoinEventData
import dev.cbyrne.kdiscordipc.core.event.data.ActivityJoinRequestEventData
import dev.cbyrne.kdiscordipc.core.event.data.ErrorEventData
import dev.cbyrne.kdiscordipc.core.event.data.ReadyEventData
import dev.cbyrne.kdiscordipc.core.event.impl.*
import dev.cbyrne.kdiscordipc.data.activity.Activity
import kotlinx.coroutines.*
import org.slf4j.LoggerFactory
import java.io.IOException
import java.net.StandardProtocolFamily
import java.net.UnixDomainSocketAddress
import java.nio.channels.SocketChannel
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A client of the Discord desktop app's local IPC socket `discord-ipc-0` (in `$XDG_RUNTIME_DIR`, else `$TMPDIR`,
 * else `/tmp`). Frames: little-endian int32 opcode, little-endian int32 length, UTF-8 JSON.
 */
class KDiscordIPC(private val clientId: String) {
    private val log = LoggerFactory.getLogger("KDiscordIPC")

    /** Where event consumers run. */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default +
        CoroutineExceptionHandler { _, e -> log.error("Discord event consumer failed", e) })
    val activityManager = ActivityManager(this)

    /** True from READY until the connection ends. */
    @Volatile var connected = false
        private set
    @Volatile private var channel: SocketChannel? = null
    @Volatile private var closing = false

    @PublishedApi internal val listeners = CopyOnWriteArrayList<Pair<Class<*>, suspend (Event) -> Unit>>()

    /** Registers [consumer] for every dispatched event of type [T]; each call is launched in [scope]. */
    inline fun <reified T : Event> onEvent(noinline consumer: suspend (T) -> Unit) {
        @Suppress("UNCHECKED_CAST")
        listeners += T::class.java to (consumer as suspend (Event) -> Unit)
    }

    /**
     * Connects and handshakes, then reads and dispatches frames until [disconnect] (returns normally).
     * Throws when Discord is not listening, or when Discord closes the connection.
     */
    suspend fun connect() {
        check(channel == null) { "Already connected" }
        // Only discord-ipc-0 in this one directory is tried. Discord's own RPC client also looks
        // under $TMP and $TEMP before falling back to /tmp, and tries discord-ipc-1 to
        // discord-ipc-9, which the app takes when the lower names are in use.
        val path = Wire.socketDirectory().resolve("discord-ipc-0")
        val ch = withContext(Dispatchers.IO) {
            val c = SocketChannel.open(StandardProtocolFamily.UNIX)
            try { c.connect(UnixDomainSocketAddress.of(path)) } catch (e: IOException) {
                c.close(); throw IOException("Discord is not running (no socket at $path): ${e.message}", e)
            }
            c
        }
        closing = false
        channel = ch
        try {
            send(0, JsonObject().apply { addProperty("v", 1); addProperty("client_id", clientId) })
            runInterruptible(Dispatchers.IO) { readLoop(ch) }
        } finally {
            connected = false
            channel = null
            runCatching { ch.close() }
        }
    }

    /** Closes the connection; a running [connect] then returns. */
    fun disconnect() {
        val ch = channel ?: return
        closing = true
        runCatching { send(2, JsonObject()) }
        runCatching { ch.close() }
        connected = false
    }

    suspend fun subscribe(event: DiscordEvent) = command("SUBSCRIBE", JsonObject(), event.eventName)

    internal suspend fun command(cmd: String, args: JsonObject, evt: String? = null) = withContext(Dispatchers.IO) {
        send(1, JsonObject().apply {
            addProperty("cmd", cmd)
            add("args", args)
            evt?.let { addProperty("evt", it) }
            addProperty("nonce", UUID.randomUUID().toString())
        })
    }

    private fun send(op: Int, json: JsonObject) {
        Wire.writeFrame(channel ?: throw IOException("Not connected to Discord"), op, json)
    }

    private fun readLoop(ch: SocketChannel) {
        while (true) {
            val (op, json) = try {
                Wire.readFrame(ch)
            } catch (e: IOException) {
                if (closing) return else throw e
            }
            when (op) {
                1 -> handle(json)
                2 -> {
                    if (json.has("code")) dispatch(ErrorEvent(ErrorEventData(json.int("code"), json.str("message") ?: "")))
                    if (closing) return
                    throw IOException("Discord closed the connection: $json")
                }
                3 -> send(4, json) // ping -> pong
            }
        }
    }

    private fun handle(json: JsonObject) {
        val evt = json.str("evt")
        val data = json.obj("data")
        if (json.str("cmd") != "DISPATCH") {
            if (evt == "ERROR") log.warn("Discord rejected {}: {}", json.str("cmd"), data)
            return
        }
        val event: Event = when (evt) {
            "READY" -> { connected = true; ReadyEvent(ReadyEventData(data.int("v", 1), Wire.user(data.obj("user")))) }
            "ERROR" -> ErrorEvent(ErrorEventData(data.int("code"), data.str("message") ?: ""))
            "ACTIVITY_JOIN" -> ActivityJoinEvent(ActivityJoinEventData(data.str("secret") ?: ""))
            "ACTIVITY_INVITE" -> ActivityInviteEvent(Wire.invite(data))
            "ACTIVITY_JOIN_REQUEST" -> ActivityJoinRequestEvent(ActivityJoinRequestEventData(Wire.user(data.obj("user"))))
            "CURRENT_USER_UPDATE" -> CurrentUserUpdateEvent(Wire.user(data))
            else -> return
        }
        dispatch(event)
    }

    private fun dispatch(event: Event) {
        for ((type, consumer) in listeners) if (type.isInstance(event)) scope.launch { consumer(event) }
    }

    class ActivityManager internal constructor(private val ipc: KDiscordIPC) {
        /** SET_ACTIVITY with this process's pid; null clears the activity. */
        suspend fun setActivity(activity: Activity?) = ipc.command("SET_ACTIVITY", JsonObject().apply {
            addProperty("pid", ProcessHandle.current().pid())
            add("activity", activity?.let { Wire.activity(it) } ?: JsonNull.INSTANCE)
        })

        suspend fun clearActivity() = setActivity(null)

        suspend fun acceptInvite(data: ActivityInviteEventData) = ipc.command("ACCEPT_ACTIVITY_INVITE", Wire.acceptArgs(data))
    }
}
