// Game stand-in (host, plain): one scoreboard line (owner, score, display text).
package net.minecraft;

public record class_9011(String comp_2127, int comp_2128, class_2561 comp_2129) {
}
