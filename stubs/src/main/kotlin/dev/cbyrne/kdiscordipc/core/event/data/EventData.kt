// Replacement for KDiscordIPC (library no registry serves): payloads of the dispatched events the mod reads.
package dev.cbyrne.kdiscordipc.core.event.data

import dev.cbyrne.kdiscordipc.data.activity.Activity
import dev.cbyrne.kdiscordipc.data.user.User

data class ReadyEventData(val v: Int, val user: User)
data class ErrorEventData(val code: Int, val message: String)
data class ActivityJoinEventData(val secret: String)
data class ActivityJoinRequestEventData(val user: User)

/** An ACTIVITY_INVITE; type, session, channel and message ids are what ACCEPT_ACTIVITY_INVITE sends back. */
data class ActivityInviteEventData(
    val user: User,
    val activity: Activity,
    val type: Int,
    val sessionId: String?,
    val channelId: String?,
    val messageId: String?,
)
