// Game stand-in (host, plain): where a resource pack comes from.
package net.minecraft;

public enum class_5352 {
    field_25347
}
