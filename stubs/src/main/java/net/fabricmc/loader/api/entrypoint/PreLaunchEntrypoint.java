// Fabric loader stand-in (host): the preLaunch entrypoint type.
package net.fabricmc.loader.api.entrypoint;

public interface PreLaunchEntrypoint {
    void onPreLaunch();
}
