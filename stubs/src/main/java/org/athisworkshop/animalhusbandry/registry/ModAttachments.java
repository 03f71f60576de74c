// Stand-in for Animal Husbandry's attachments: care data and genetics per animal (created on first use).
package org.athisworkshop.animalhusbandry.registry;

import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.world.entity.Entity;
import org.athisworkshop.animalhusbandry.care.AnimalCareData;
import org.athisworkshop.animalhusbandry.genetics.AnimalGenetics;

public class ModAttachments {
    /**
     * These weak maps keyed by the entity object are not written with the entity's saved data, so
     * nothing here survives a save and reload, unlike NeoForge data attachments.
     */
    private static final Map<Entity, AnimalCareData> CARE = new WeakHashMap<>();
    private static final Map<Entity, AnimalGenetics> GENETICS = new WeakHashMap<>();

    public static synchronized AnimalCareData getCareData(Entity entity) { return CARE.computeIfAbsent(entity, e -> new AnimalCareData()); }
    public static synchronized void setCareData(Entity entity, AnimalCareData data) { CARE.put(entity, data); }
    public static synchronized AnimalGenetics getGenetics(Entity entity) { return GENETICS.computeIfAbsent(entity, e -> new AnimalGenetics()); }
    public static synchronized void setGenetics(Entity entity, AnimalGenetics genetics) { GENETICS.put(entity, genetics); }
}
