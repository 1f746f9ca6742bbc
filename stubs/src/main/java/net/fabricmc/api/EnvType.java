// Fabric loader stand-in (host): the side a class is meant for.
package net.fabricmc.api;

public enum EnvType { CLIENT, SERVER }
