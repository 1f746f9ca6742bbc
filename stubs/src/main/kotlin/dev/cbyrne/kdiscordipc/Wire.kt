// Replacement for KDiscordIPC (library no registry serves): Discord's IPC frames and the JSON mapping between its wire
// format and the data classes (the frames and socket place also serve the Discord app stand-in).
package dev.cbyrne.kdiscordipc

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import dev.cbyrne.kdiscordipc.core.event.data.ActivityInviteEventData
import dev.cbyrne.kdiscordipc.data.activity.Activity
import dev.cbyrne.kdiscordipc.data.user.User
import java.io.EOFException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.SocketChannel
import java.nio.file.Path

internal object Wire {
    private val gson = GsonBuilder().serializeNulls().create()

    /** Where the socket `discord-ipc-0` lives: `$XDG_RUNTIME_DIR`, else `$TMPDIR`, else `/tmp`. */
    fun socketDirectory(): Path = Path.of(
        listOf("XDG_RUNTIME_DIR", "TMPDIR").firstNotNullOfOrNull { System.getenv(it)?.takeIf(String::isNotEmpty) } ?: "/tmp")

    /** Writes one frame: little-endian int32 opcode and length, then the UTF-8 JSON. */
    fun writeFrame(ch: SocketChannel, op: Int, json: JsonObject) {
        val bytes = gson.toJson(json).toByteArray(Charsets.UTF_8)
        val buf = ByteBuffer.allocate(8 + bytes.size).order(ByteOrder.LITTLE_ENDIAN).putInt(op).putInt(bytes.size).put(bytes).flip()
        synchronized(ch) { while (buf.hasRemaining()) ch.write(buf) }
    }

    /** Reads one frame: its opcode and JSON; EOFException when the other side closed the socket. */
    fun readFrame(ch: SocketChannel): Pair<Int, JsonObject> {
        val head = readFully(ch, 8)
        val op = head.getInt()
        return op to JsonParser.parseString(Charsets.UTF_8.decode(readFully(ch, head.getInt())).toString()).asJsonObject
    }

    private fun readFully(ch: SocketChannel, n: Int): ByteBuffer {
        val buf = ByteBuffer.allocate(n).order(ByteOrder.LITTLE_ENDIAN)
        while (buf.hasRemaining()) if (ch.read(buf) < 0) throw EOFException("The other side closed the socket")
        return buf.flip()
    }

    fun JsonObject?.str(name: String): String? = this?.get(name)?.takeUnless { it.isJsonNull }?.asString
    fun JsonObject?.obj(name: String): JsonObject? = this?.get(name)?.takeIf { it.isJsonObject }?.asJsonObject
    fun JsonObject?.int(name: String, default: Int = 0): Int = str(name)?.toIntOrNull() ?: default
    private fun JsonObject?.long(name: String): Long? = str(name)?.toLongOrNull()

    private fun JsonObject.put(name: String, value: String?) = value?.let { addProperty(name, it) }
    private fun JsonObject.put(name: String, value: Number?) = value?.let { addProperty(name, it) }
    private fun JsonObject.nonEmpty(): JsonObject? = takeIf { size() > 0 }

    fun user(o: JsonObject?) = User(o.str("id") ?: "0", o.str("username") ?: "", o.str("discriminator") ?: "0", o.str("avatar"))

    /** Activity JSON with Discord's field names; null fields are left out. */
    fun activity(a: Activity): JsonObject = JsonObject().apply {
        put("state", a.state)
        put("details", a.details)
        a.timestamps?.let { t -> JsonObject().apply { put("start", t.start); put("end", t.end) }.nonEmpty()?.let { add("timestamps", it) } }
        a.assets?.let { s ->
            JsonObject().apply {
                put("large_image", s.largeImage); put("large_text", s.largeText)
                put("small_image", s.smallImage); put("small_text", s.smallText)
            }.nonEmpty()?.let { add("assets", it) }
        }
        a.party?.let { p ->
            add("party", JsonObject().apply {
                addProperty("id", p.id)
                add("size", JsonArray().apply { add(p.size.current); add(p.size.max) })
            })
        }
        a.secrets?.let { s ->
            JsonObject().apply { put("join", s.join); put("spectate", s.spectate); put("match", s.match) }
                .nonEmpty()?.let { add("secrets", it) }
        }
    }

    fun activity(o: JsonObject?): Activity = Activity(
        state = o.str("state"),
        details = o.str("details"),
        timestamps = o.obj("timestamps")?.let { Activity.Timestamps(it.long("start"), it.long("end")) },
        assets = o.obj("assets")?.let {
            Activity.Assets(it.str("large_image"), it.str("large_text"), it.str("small_image"), it.str("small_text"))
        },
        party = o.obj("party")?.let { p ->
            val size = p.get("size")?.takeIf { it.isJsonArray }?.asJsonArray
            val cur = size?.takeIf { it.size() == 2 }?.get(0)?.asInt ?: 0
            val max = size?.takeIf { it.size() == 2 }?.get(1)?.asInt ?: 0
            Activity.Party(p.str("id") ?: "", Activity.Party.PartySize(cur, max))
        },
        secrets = o.obj("secrets")?.let { Activity.Secrets(it.str("join"), it.str("spectate"), it.str("match")) },
    )

    fun invite(o: JsonObject?): ActivityInviteEventData {
        val activity = o.obj("activity")
        return ActivityInviteEventData(
            user(o.obj("user")), activity(activity), o.int("type", 1),
            activity.str("session_id"), o.str("channel_id"), o.str("message_id"),
        )
    }

    fun acceptArgs(d: ActivityInviteEventData) = JsonObject().apply {
        addProperty("type", d.type)
        addProperty("user_id", d.user.id)
        put("session_id", d.sessionId)
        put("channel_id", d.channelId)
        put("message_id", d.messageId)
    }
}
