// Stand-in for Animal Husbandry's config: happiness settings.
package org.athisworkshop.animalhusbandry.config;

public class ModConfig {
    public static ModConfig INSTANCE = new ModConfig();
    public int domesticationBaseHappiness = 50;
    public int maxHappiness = 100;
}
