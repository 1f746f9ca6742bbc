// Replacement for KDiscordIPC (library no registry serves): a Discord user as the mod reads it.
package dev.cbyrne.kdiscordipc.data.user

data class User(val id: String, val username: String, val discriminator: String, val avatar: String?)
