/*
 * Choices for the auto_accept setting in the Discord menu.
 */
package de.solterio.lucas.frogmod.config;

public enum AutoJoin {
    SILENT,
    NOTIFY,
    ALWAYS,
    PARTIES
}
