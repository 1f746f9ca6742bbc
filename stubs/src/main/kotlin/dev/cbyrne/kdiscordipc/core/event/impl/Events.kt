// Replacement for KDiscordIPC (library no registry serves): the event classes the mod listens for.
package dev.cbyrne.kdiscordipc.core.event.impl

import dev.cbyrne.kdiscordipc.core.event.Event
import dev.cbyrne.kdiscordipc.core.event.data.ActivityInviteEventData
import dev.cbyrne.kdiscordipc.core.event.data.ActivityJoinEventData
import dev.cbyrne.kdiscordipc.core.event.data.ActivityJoinRequestEventData
import dev.cbyrne.kdiscordipc.core.event.data.ErrorEventData
import dev.cbyrne.kdiscordipc.core.event.data.ReadyEventData
import dev.cbyrne.kdiscordipc.data.user.User

data class ReadyEvent(val data: ReadyEventData) : Event
data class ErrorEvent(val data: ErrorEventData) : Event
data class ActivityJoinEvent(val data: ActivityJoinEventData) : Event
data class ActivityInviteEvent(val data: ActivityInviteEventData) : Event
data class ActivityJoinRequestEvent(val data: ActivityJoinRequestEventData) : Event
data class CurrentUserUpdateEvent(val data: User) : Event
