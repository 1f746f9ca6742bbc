/*
 * Option screens that ModConfig assigns each Setting to.
 */
package de.solterio.lucas.frogmod.config;

public enum OptionMenu {
	MAIN,
	DISCORD,
	CHAT
}
