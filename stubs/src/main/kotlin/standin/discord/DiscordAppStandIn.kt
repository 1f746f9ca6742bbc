// Stand-in for the Discord desktop app (host, plain): serves the local IPC socket, records and prints commands, sends events when told.
package standin.discord

import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import dev.cbyrne.kdiscordipc.Wire
import java.io.EOFException
import java.io.IOException
import java.net.StandardProtocolFamily
import java.net.UnixDomainSocketAddress
import java.nio.channels.ServerSocketChannel
import java.nio.channels.SocketChannel
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.function.Predicate
import kotlin.concurrent.thread
import kotlin.math.abs

/**
 * Listens on `<dir>/discord-ipc-0`, one client at a time. Answers the handshake with READY for a fake user,
 * records every command (opcode 1 frame) and replies to it, and dispatches events the client subscribed to.
 */
class DiscordAppStandIn(dir: Path) : AutoCloseable {
    /**
     * Only the first socket name is served; the Discord app moves on to discord-ipc-1 through 9
     * when 0 is taken.
     */
    val socket: Path = dir.resolve("discord-ipc-0")
    private val received = CopyOnWriteArrayList<JsonObject>()
    private val lock = Object()
    private val subscribed = ConcurrentHashMap.newKeySet<String>()
    @Volatile private var server: ServerSocketChannel? = null
    @Volatile private var client: SocketChannel? = null

    /** Every command received, in order (JSON objects with cmd, args, nonce, evt). */
    val commands: List<JsonObject> get() = received

    /** Client id of the last handshake, or null. */
    @Volatile var clientId: String? = null
        private set

    fun start(): DiscordAppStandIn {
        Files.createDirectories(socket.parent)
        Files.deleteIfExists(socket)
        val srv = ServerSocketChannel.open(StandardProtocolFamily.UNIX).bind(UnixDomainSocketAddress.of(socket))
        server = srv
        thread(isDaemon = true, name = "discord-standin") {
            // Clients are served one at a time on this thread, so a second client waits until the
            // first disconnects, unlike the Discord app, which serves several at once.
            while (srv.isOpen) serve(try { srv.accept() } catch (_: IOException) { break })
        }
        return this
    }

    /** Waits until a client has handshaken and is still connected. */
    fun awaitConnected(timeoutMs: Long): Boolean = waitFor(timeoutMs) { client != null && clientId != null }

    /** The first recorded command named [cmd] (e.g. SET_ACTIVITY), waiting up to [timeoutMs]; null on timeout. */
    fun awaitCommand(cmd: String, timeoutMs: Long): JsonObject? = awaitCommand(cmd, timeoutMs) { true }

    /** The first recorded command named [cmd] that [match] accepts, waiting up to [timeoutMs]; null on timeout. */
    fun awaitCommand(cmd: String, timeoutMs: Long, match: Predicate<JsonObject>): JsonObject? {
        var found: JsonObject? = null
        waitFor(timeoutMs) { found = received.firstOrNull { it.get("cmd")?.asString == cmd && match.test(it) }; found != null }
        return found
    }

    /** Forgets the recorded commands, so the next await sees only new ones. */
    fun clearCommands() = received.clear()

    /** Sends `DISPATCH` [evt] with [data]; false (nothing sent) when no client is connected or it did not subscribe to [evt]. */
    fun sendEvent(evt: String, data: JsonObject): Boolean {
        val ch = client
        if (ch == null || evt !in subscribed) {
            println("[discord] not sent (no client or not subscribed): $evt")
            return false
        }
        return try { send(ch, 1, dispatch(evt, data)); println("[discord] -> $evt $data"); true } catch (_: IOException) { false }
    }

    fun sendJoin(secret: String): Boolean = sendEvent("ACTIVITY_JOIN", JsonObject().apply { addProperty("secret", secret) })

    /** ACTIVITY_INVITE from [userId]/[username] to an activity with party [partyId] and [state] (the mod auto-accepts "Party"). */
    @JvmOverloads
    fun sendInvite(userId: String, username: String, partyId: String = "party-1", state: String? = "Party"): Boolean =
        sendEvent("ACTIVITY_INVITE", JsonObject().apply {
            addProperty("type", 1)
            add("user", user(userId, username))
            add("activity", JsonObject().apply {
                addProperty("state", state)
                add("party", JsonObject().apply { addProperty("id", partyId); add("size", JsonArray().apply { add(1); add(8) }) })
                addProperty("session_id", "session-$userId")
                addProperty("application_id", clientId)
            })
            addProperty("channel_id", "100000000000000001")
            addProperty("message_id", "100000000000000002")
        })

    override fun close() {
        runCatching { server?.close() }
        runCatching { client?.close() }
        runCatching { Files.deleteIfExists(socket) }
    }

    private fun serve(ch: SocketChannel) {
        client = ch
        subscribed.clear()
        try {
            while (true) {
                val (op, json) = Wire.readFrame(ch)
                when (op) {
                    0 -> handshake(ch, json)
                    1 -> command(ch, json)
                    2 -> break
                    3 -> send(ch, 4, json)
                }
            }
        } catch (_: IOException) {
        } finally {
            runCatching { ch.close() }
            client = null
            clientId = null
            println("[discord] client disconnected")
            synchronized(lock) { lock.notifyAll() }
        }
    }

    private fun handshake(ch: SocketChannel, json: JsonObject) {
        val id = json.get("client_id")?.takeUnless { it.isJsonNull }?.asString
        // Any non-blank client id passes here, while the Discord app also rejects ids of unknown
        // applications.
        if (id.isNullOrBlank() || json.get("v")?.asInt != 1) {
            send(ch, 2, JsonObject().apply { addProperty("code", 4000); addProperty("message", "Invalid handshake") })
            throw EOFException()
        }
        println("[discord] handshake from client $id")
        send(ch, 1, dispatch("READY", JsonObject().apply {
            addProperty("v", 1)
            add("user", user("123456789012345678", "standin"))
        }))
        clientId = id
        synchronized(lock) { lock.notifyAll() }
    }

    private fun command(ch: SocketChannel, json: JsonObject) {
        println("[discord] <- $json")
        val cmd = json.get("cmd")?.asString
        val evt = json.get("evt")?.takeUnless { it.isJsonNull }?.asString
        if (cmd == "SUBSCRIBE" && evt != null) subscribed += evt
        synchronized(lock) { received += json; lock.notifyAll() }
        send(ch, 1, JsonObject().apply {
            addProperty("cmd", cmd)
            // Other commands get their own args echoed back as data, where the Discord app returns
            // command-specific results or errors.
            add("data", if (cmd == "SUBSCRIBE") JsonObject().apply { addProperty("evt", evt) } else json.get("args") ?: JsonNull.INSTANCE)
            add("evt", JsonNull.INSTANCE)
            add("nonce", json.get("nonce") ?: JsonNull.INSTANCE)
        })
    }

    private fun waitFor(timeoutMs: Long, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        synchronized(lock) {
            while (!done()) {
                val left = end - System.currentTimeMillis()
                if (left <= 0) return false
                lock.wait(left)
            }
        }
        return true
    }

    private fun dispatch(evt: String, data: JsonObject) = JsonObject().apply {
        addProperty("cmd", "DISPATCH"); add("data", data); addProperty("evt", evt); add("nonce", JsonNull.INSTANCE)
    }

    private fun user(id: String, name: String) = JsonObject().apply {
        addProperty("id", id); addProperty("username", name); addProperty("discriminator", "0"); add("avatar", JsonNull.INSTANCE)
    }

    private fun send(ch: SocketChannel, op: Int, json: JsonObject) = Wire.writeFrame(ch, op, json)

    companion object {
        /** The socket directory, derived as the client does: `$XDG_RUNTIME_DIR`, else `$TMPDIR`, else `/tmp`. */
        @JvmStatic
        fun defaultDir(): Path = Wire.socketDirectory()

        /** Runs the stand-in; stdin lines: `join <secret>`, `invite <username>`, `quit`. */
        @JvmStatic
        fun main(args: Array<String>) {
            val app = DiscordAppStandIn(defaultDir()).start()
            println("[discord] listening on ${app.socket}; type: join <secret> | invite <username> | quit")
            while (true) {
                val line = readlnOrNull()?.trim() ?: break
                val word = line.substringBefore(' ')
                val rest = line.substringAfter(' ', "").trim()
                when {
                    word == "join" && rest.isNotEmpty() -> app.sendJoin(rest)
                    word == "invite" && rest.isNotEmpty() -> app.sendInvite((abs(rest.hashCode().toLong()) + 100000000000000000L).toString(), rest)
                    word == "quit" -> break
                    line.isNotEmpty() -> println("[discord] unknown: $line")
                }
            }
            app.close()
        }
    }
}
