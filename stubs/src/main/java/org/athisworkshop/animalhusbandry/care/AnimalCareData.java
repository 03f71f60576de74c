// Stand-in for Animal Husbandry's per-animal care state.
package org.athisworkshop.animalhusbandry.care;

public class AnimalCareData {
    public boolean isDomesticated;
    public int happiness;
    public int daysSinceFed;
    public int daysSinceGroomed;
    public boolean isPregnant;
    public boolean isSick;
    public int daysSick;
    public long lastTickTime;
}
