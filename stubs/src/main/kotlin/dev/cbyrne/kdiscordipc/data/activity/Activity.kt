// Replacement for KDiscordIPC (library no registry serves): the rich-presence activity, mutable as the mod builds it.
package dev.cbyrne.kdiscordipc.data.activity

data class Activity(
    var state: String? = null,
    var details: String? = null,
    var timestamps: Timestamps? = null,
    var assets: Assets? = null,
    var party: Party? = null,
    var secrets: Secrets? = null,
) {
    data class Timestamps(var start: Long?, var end: Long?)

    data class Assets(var largeImage: String?, var largeText: String?, var smallImage: String?, var smallText: String?)

    data class Party(var id: String, var size: PartySize) {
        data class PartySize(var current: Int, var max: Int)
    }

    data class Secrets(var join: String? = null, var spectate: String? = null, var match: String? = null)
}
