/*
 * The chat categories are all, server, party, team and private.
 */
package de.solterio.lucas.frogmod.chat;

public enum ChatType {
    ALL,
    SERVER,
    PARTY,
    TEAM,
    PRIVATE
}
