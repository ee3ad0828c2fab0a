// Stand-in for Fabric Loader's ModInitializer: the loader creates each "main" entrypoint and calls this.
package net.fabricmc.api;

@FunctionalInterface
public interface ModInitializer
{
    void onInitialize();
}
