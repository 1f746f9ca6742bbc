/*
 * Choices for the party setting in the Discord menu.
 */
package de.solterio.lucas.frogmod.config;

public enum PartyDisplay {
    NONE,
    ALL,
    PUBLIC
}
