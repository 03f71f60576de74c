// Stand-in for Animal Husbandry's AnimalGenetics: an animal's id and inheritable traits, saved as NBT.
package org.athisworkshop.animalhusbandry.genetics;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;

public class AnimalGenetics {
    public UUID animalId = UUID.randomUUID();
    public float constitution = 1.0f;
    public float fertility = 1.0f;

    public CompoundTag toNBT() {
        CompoundTag tag = new CompoundTag();
        tag.putString("animalId", animalId.toString());
        tag.putFloat("constitution", constitution);
        tag.putFloat("fertility", fertility);
        return tag;
    }

    public static AnimalGenetics fromNBT(CompoundTag tag) {
        AnimalGenetics g = new AnimalGenetics();
        if (tag.contains("animalId")) g.animalId = UUID.fromString(tag.getString("animalId"));
        g.constitution = tag.getFloat("constitution");
        g.fertility = tag.getFloat("fertility");
        return g;
    }

    // The child gets a new id and each trait from the parents' average with a little variation.
    public static AnimalGenetics breed(RandomSource random, AnimalGenetics mother, AnimalGenetics father) {
        AnimalGenetics child = new AnimalGenetics();
        child.constitution = Math.max(0.1f, (mother.constitution + father.constitution) / 2f + (random.nextFloat() - 0.5f) * 0.1f);
        child.fertility = Math.max(0.1f, (mother.fertility + father.fertility) / 2f);
        return child;
    }
}
