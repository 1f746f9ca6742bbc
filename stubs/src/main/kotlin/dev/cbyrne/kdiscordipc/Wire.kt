// Replacement for KDiscordIPC (library no registry serves): JSON mapping between Discord's IPC wire format and the data classes.
package dev.cbyrne.kdiscordipc

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import dev.cbyrne.kdiscordipc.core.event.data.ActivityInviteEventData
import dev.cbyrne.kdiscordipc.data.activity.Activity
import dev.cbyrne.kdiscordipc.data.user.User

internal object Wire {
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
