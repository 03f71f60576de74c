/*
 * Registers the mod's three per-player data attachments in one deferred register. Each is
 * serializable and copied on death. Each field is a Supplier that resolves to the registered type
 * once the register has run, and code reads the data with player.getData on that Supplier.
 */
package no.syrifen.simplepleasures.inventory;

import java.util.function.Supplier;

import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import no.syrifen.simplepleasures.bundle.BundleProgress;
import no.syrifen.simplepleasures.tutorial.TutorialProgress;

public final class ModAttachments {
    /**
     * All three attachment types are registered under this namespace, so the saved attachment ids
     * take the form simplepleasures:extra_inventory and so on.
     */
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, "simplepleasures");

    /**
     * The per-player extra inventory. Copied across death/respawn so the unlocked footprint and
     * its contents survive.
     */
    public static final Supplier<AttachmentType<ExtraInventory>> EXTRA_INVENTORY =
            ATTACHMENT_TYPES.register(
                    "extra_inventory",
                    () -> AttachmentType.serializable(ExtraInventory::new)
                            .copyOnDeath()
                            .build());

    /**
     * Copying on death keeps bundle progress across respawn.
     */
    public static final Supplier<AttachmentType<BundleProgress>> BUNDLE_PROGRESS =
            ATTACHMENT_TYPES.register(
                    "bundle_progress",
                    () -> AttachmentType.serializable(BundleProgress::new)
                            .copyOnDeath()
                            .build());

    /**
     * Copying on death keeps tutorial progress across respawn.
     */
    public static final Supplier<AttachmentType<TutorialProgress>> TUTORIAL_PROGRESS =
            ATTACHMENT_TYPES.register(
                    "tutorial_progress",
                    () -> AttachmentType.serializable(TutorialProgress::new)
                            .copyOnDeath()
                            .build());

    private ModAttachments() {}
}
