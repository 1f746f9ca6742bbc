/*
 * Logs a failed Discord connection from a coroutine and resets the IPC state: marks it not
 * running, disconnects a connected client, then clears the client reference.
 */
package de.solterio.lucas.frogmod

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The CoroutineExceptionHandler key lets a coroutine context find this element as its exception
 * handler.
 */
class DiscordIPCExceptionHandler(private val ipc: DiscordIPC) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        FrogMod.LOGGER.error("Failed to connect to Discord: {}", exception.message, exception)
        ipc.discordRunning = false
        // Comparing with true skips disconnect when the client is null or not connected.
        if(ipc.kDiscordIPC?.connected == true){
            ipc.kDiscordIPC?.disconnect()
        }
        ipc.kDiscordIPC = null
    }
}
