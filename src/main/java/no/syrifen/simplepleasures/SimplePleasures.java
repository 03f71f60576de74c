/*
 * Sets the mod up at load time. The constructor registers configs and hands the item and
 * attachment registries the mod bus. It attaches listeners to either the mod bus (networking,
 * capabilities, creative tabs, key mappings) or the NeoForge game bus (commands, reloads, gameplay
 * events). Client-only pieces are skipped on a dedicated server, and the compat block runs only
 * when pmmo is present. id() is the shared helper for building resource locations in this mod's
 * namespace.
 */
package no.syrifen.simplepleasures;

import com.mojang.logging.LogUtils;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;

import no.syrifen.simplepleasures.api.ModCapabilities;
import no.syrifen.simplepleasures.bundle.Bundles;
import no.syrifen.simplepleasures.client.MasteryClient;
import no.syrifen.simplepleasures.command.BundleCommand;
import no.syrifen.simplepleasures.command.InventoryCommand;
import no.syrifen.simplepleasures.command.TutorialCommand;
import no.syrifen.simplepleasures.compat.AmmoCompat;
import no.syrifen.simplepleasures.compat.DoubleCatchXp;
import no.syrifen.simplepleasures.compat.FellingXpCap;
import no.syrifen.simplepleasures.compat.FishingHookXp;
import no.syrifen.simplepleasures.compat.PmmoAttributePerks;
import no.syrifen.simplepleasures.compat.ftbquests.BundleTasks;
import no.syrifen.simplepleasures.config.ClientConfig;
import no.syrifen.simplepleasures.config.ProgressionConfig;
import no.syrifen.simplepleasures.farming.AreaTilling;
import no.syrifen.simplepleasures.inventory.ExtraInventoryEvents;
import no.syrifen.simplepleasures.inventory.ModAttachments;
import no.syrifen.simplepleasures.item.ModItems;
import no.syrifen.simplepleasures.mastery.MasteryModule;
import no.syrifen.simplepleasures.mining.VeinMining;
import no.syrifen.simplepleasures.network.ModNetwork;
import no.syrifen.simplepleasures.tutorial.TutorialEvents;

import org.slf4j.Logger;

/**
 * Mod entry point and wiring root. Bootstraps config, registries, capabilities, and the various event subscribers.
 */
@Mod(SimplePleasures.MOD_ID)
public final class SimplePleasures {

    /** Mod id, namespace every registry entry lives under. */
    public static final String MOD_ID = "simplepleasures";
    /**
     * Shared logger; PlayerStorage writes provider failures and extraction rollbacks through it.
     */
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * @param mod the mod event bus
     * @param container the mod container
     */
    public SimplePleasures(IEventBus mod, ModContainer container) {
        // The common spec is registered on both sides, so its values exist on a dedicated server
        // as well as on the client.
        container.registerConfig(ModConfig.Type.COMMON, ProgressionConfig.SPEC);
        // dist is the physical side, so a dedicated server never registers the client config or
        // the key-mapping listener.
        if (FMLEnvironment.dist.isClient()) {
            container.registerConfig(ModConfig.Type.CLIENT, ClientConfig.SPEC);
            mod.addListener(MasteryClient::registerKeys);
        }

        ModAttachments.ATTACHMENT_TYPES.register(mod);
        ModItems.ITEMS.register(mod);
        mod.addListener(ModItems::addToCreativeTabs);
        mod.addListener(ModNetwork::register);
        mod.addListener(ModCapabilities::register);
        NeoForge.EVENT_BUS.addListener(InventoryCommand::register);
        NeoForge.EVENT_BUS.addListener(BundleCommand::register);
        // Fires on every datapack load and reload, adding a freshly constructed Bundles instance
        // each time rather than reusing one.
        NeoForge.EVENT_BUS.addListener(
                (AddReloadListenerEvent e) -> e.addListener(new Bundles()));
        // ExtraInventoryEvents and TutorialEvents receive the game bus itself instead of a single
        // method reference.
        ExtraInventoryEvents.register(NeoForge.EVENT_BUS);
        NeoForge.EVENT_BUS.addListener(AmmoCompat::onGetProjectile);
        NeoForge.EVENT_BUS.addListener(TutorialCommand::register);
        TutorialEvents.register(NeoForge.EVENT_BUS);
        BundleTasks.register();
        MasteryModule.register(mod);
        AreaTilling.register(NeoForge.EVENT_BUS);

        // Every class in this block is reached only when pmmo is loaded, so without it these
        // features are simply absent.
        if (ModList.get().isLoaded("pmmo")) {
            FellingXpCap.register(mod);
            DoubleCatchXp.register(NeoForge.EVENT_BUS);
            VeinMining.register(NeoForge.EVENT_BUS);
            PmmoAttributePerks.register(NeoForge.EVENT_BUS);
            // Nested check: fishing-hook XP needs both pmmo and tide; with only tide installed it
            // is not registered.
            if (ModList.get().isLoaded("tide")) {
                FishingHookXp.register(mod);
            }
        }
    }

    /**
     * Creates a {@link ResourceLocation} under the {@link #MOD_ID} namespace.
     *
     * @param path the path within the {@link #MOD_ID} namespace
     * @return the resource location
     */
    public static ResourceLocation id(String path) {
        // For example, id("extra_inventory") yields simplepleasures:extra_inventory, the name
        // ModCapabilities gives its extra-inventory capability.
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }
}
