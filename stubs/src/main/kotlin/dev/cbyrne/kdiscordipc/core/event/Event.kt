// Replacement for KDiscordIPC (library no registry serves): event base type and subscribable events, written from the mod's calls.
package dev.cbyrne.kdiscordipc.core.event

/** Base of every event handed to `KDiscordIPC.onEvent` consumers. */
interface Event

/** Events the client can SUBSCRIBE to, each with its name on the wire. */
enum class DiscordEvent(val eventName: String) {
    CurrentUserUpdate("CURRENT_USER_UPDATE"),
    ActivityJoinRequest("ACTIVITY_JOIN_REQUEST"),
    ActivityJoin("ACTIVITY_JOIN"),
    ActivityInvite("ACTIVITY_INVITE"),
    ActivitySpectate("ACTIVITY_SPECTATE"),
}
