// Stand-in for Project MMO's DataSource: configured data of an object, here its positive/negative effects.
package harmonised.pmmo.config.codecs;

import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public interface DataSource {
    Map<ResourceLocation, Integer> getPositiveEffect();
    Map<ResourceLocation, Integer> getNegativeEffect();
}
